package cymevan;

import app.peltarix.model.FormValues;
import io.realm.RealmObject;

/**
 * A bank of the money-transfer list as stored in the transfer Realm: its code, the channel
 * (NAPAS or CITAD, "ALL" for the record listing every bank) and the bank codes it can send to.
 */
public class TransferRecord extends RealmObject {

    public String bankCode;
    public String type;
    public String bankCodes;
    public String accountNumber;

    public TransferRecord() {
    }

    /**
     * From the server's list entry: code is the bank, name the channel, description the codes.
     */
    public TransferRecord(FormValues bank) {
        bankCode = bank.code;
        type = bank.name;
        bankCodes = bank.description;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankCodes() {
        return bankCodes;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
