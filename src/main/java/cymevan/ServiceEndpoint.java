package cymevan;

import io.realm.RealmObject;

/**
 * A service of the service Realm by type and code, with the bank codes it accepts.
 */
public class ServiceEndpoint extends RealmObject {

    public String serviceType;
    public String serviceCode;
    public String bankCodes;

    public ServiceEndpoint() {
    }

    public String getBankCodes() {
        return bankCodes;
    }
}
