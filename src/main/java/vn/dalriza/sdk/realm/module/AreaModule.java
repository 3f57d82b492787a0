/*
 * Marks an empty class as a Realm module; it lists no model classes.
 */
package vn.dalriza.sdk.realm.module;

import io.realm.annotations.RealmModule;

@RealmModule
public class AreaModule {
}
