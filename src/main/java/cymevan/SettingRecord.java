/*
 * Stores one key/value setting as a Realm object, with the key kept in the phone column. The
 * ValuePair constructor copies the pair's key and value through the realmSet$ setters.
 * getValue/setValue and realmGet$value/realmSet$value read and write the same value field.
 */
package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.ValuePair;

public class SettingRecord extends RealmObject {

    // Records are found by phone (the pair's key) and hold its value.
    public String phone;
    public String value;

    /**
     * Constructor.
     */
    public SettingRecord() {

    }

    /**
     * Copies key into phone and value into value unchanged; a null ValuePair throws
     * NullPointerException.
     */
    public SettingRecord(ValuePair valuePair) {
        realmSet$phone(valuePair.key);
        realmSet$value(valuePair.value);
    }

    public String realmGet$phone() {
        return phone;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }

    public String realmGet$value() {
        return value;
    }

    /**
     * Same field as realmGet$value, so the two getters always agree.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
