package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.ValuePair;

public class SettingRecord extends RealmObject {

    public String value;
    public String label;

    /**
     * Constructor.
     */
    public SettingRecord() {

    }

    public SettingRecord(ValuePair valuePair) {
        realmSet$value(valuePair.key);
        realmSet$label(valuePair.value);
    }

    public String realmGet$label() {
        return label;
    }

    public void realmSet$label(String label) {
        this.label = label;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }

    public String realmGet$value() {
        return value;
    }

}
