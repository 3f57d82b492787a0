/* Stand-in for io.realm.RealmModel (see Realm.java for why): the marker of model classes. */
package io.realm;

public interface RealmModel {
}
