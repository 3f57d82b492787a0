/* Stand-in for io.realm.Sort (see Realm.java for why). */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
