/* Stand-in for io.realm.ObjectChangeSet (see Realm.java for why): what a commit did to an object. */
package io.realm;

public interface ObjectChangeSet {
    boolean isDeleted();
}
