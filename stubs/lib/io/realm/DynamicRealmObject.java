/* Stand-in for io.realm.DynamicRealmObject (see Realm.java for why): an object of a DynamicRealm. */
package io.realm;

public class DynamicRealmObject extends RealmObject {

    public final void addChangeListener(RealmObjectChangeListener<DynamicRealmObject> listener) {
        RealmObject.addChangeListener(this, listener);
    }

    public final void removeChangeListener(RealmObjectChangeListener<DynamicRealmObject> listener) {
        RealmObject.removeChangeListener(this, listener);
    }
}
