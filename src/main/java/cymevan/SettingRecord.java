package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.ValuePair;

public class SettingRecord extends RealmObject implements io.realm.h0_2 {

    public String value;
    public String label;

    /**
     * Constructor.
     */
    public SettingRecord() {

    }

    public SettingRecord(ValuePair valuePair) {
        b(valuePair.key);
        a(valuePair.value);
    }

    @Override
    public String a() {
        return label;
    }

    @Override
    public void a(String label) {
        this.label = label;
    }

    @Override
    public void b(String value) {
        this.value = value;
    }

    @Override
    public String c() {
        return value;
    }

}
