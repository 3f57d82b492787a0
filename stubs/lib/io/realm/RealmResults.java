/*
 * Stand-in for io.realm.RealmResults (see Realm.java for why): the objects a query found, in order;
 * deletions go through to the Realm's store inside a write transaction. Each sort() adds a key
 * after the keys already applied.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    /**
     * A fixed list: objects deleted elsewhere stay in it and new matches never join it, unlike
     * Realm's live results; only this class's delete methods take items out.
     */
    private final List<E> items;
    private final List<Comparator<Object>> ordering;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this(realm, clazz, items, new ArrayList<>());
    }

    private RealmResults(Realm realm, Class<E> clazz, List<E> items, List<Comparator<Object>> ordering) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
        this.ordering = ordering;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isLoaded() {
        // Fixed true; Realm gives false for an async query still running.
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    public E last() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(items.size() - 1);
    }

    /** Adds fieldName as the next sort key after the ones already applied. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final java.lang.reflect.Field f = RealmObject.field(clazz, fieldName);
        Comparator<Object> key = (a, b) -> {
            Object x = RealmObject.valueOf(a, f), y = RealmObject.valueOf(b, f);
            if (x == null || y == null) return x == y ? 0 : (x == null ? -1 : 1);
            return ((Comparable) x).compareTo(y);
        };
        if (sortOrder == Sort.DESCENDING) key = key.reversed();
        List<Comparator<Object>> next = new ArrayList<>(ordering);
        next.add(key);
        Comparator<Object> all = next.get(0);
        for (int i = 1; i < next.size(); i++) all = all.thenComparing(next.get(i));
        List<E> sorted = new ArrayList<>(items);
        sorted.sort((Comparator<? super E>) (Comparator) all);
        return new RealmResults<>(realm, clazz, sorted, next);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public void deleteFromRealm(int location) {
        realm.checkInTransaction();
        E o = items.remove(location);
        realm.store.table(clazz).remove(o);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !items.isEmpty();
        realm.store.table(clazz).removeAll(items);
        items.clear();
        return any;
    }

    public boolean deleteFirstFromRealm() {
        if (items.isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (items.isEmpty()) return false;
        deleteFromRealm(items.size() - 1);
        return true;
    }
}
