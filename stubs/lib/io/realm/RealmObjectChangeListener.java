/* Stand-in for io.realm.RealmObjectChangeListener (see Realm.java for why). */
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
