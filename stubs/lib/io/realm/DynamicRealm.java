/*
 * Stand-in for io.realm.DynamicRealm (see Realm.java for why): a Realm opened without a typed schema;
 * here it is a view of the same in-memory file as Realm.getInstance gives for the configuration.
 */
package io.realm;

public class DynamicRealm implements java.io.Closeable {

    private final Realm realm;

    private DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(Realm.getInstance(configuration));
    }

    public RealmConfiguration getConfiguration() {
        return realm.getConfiguration();
    }

    public boolean isClosed() {
        return realm.isClosed();
    }

    @Override
    public void close() {
        realm.close();
    }
}
