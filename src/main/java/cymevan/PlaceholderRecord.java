package cymevan;

import io.realm.RealmObject;

public class PlaceholderRecord extends RealmObject {

    public String getDescription() {
        // Always throws a NullPointerException
        throw null;
    }

}
