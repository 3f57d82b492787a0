/* Stand-in for io.realm.RealmList (see Realm.java for why): an unmanaged list of model objects. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
