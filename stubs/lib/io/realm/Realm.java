/*
 * Stand-in for io.realm.Realm (realm-android-library 10.x). The real library is served, but every
 * Realm call goes into its native core (librealm-jni), which cannot load on the JVM where the build
 * and the Robolectric tests run. This one keeps each Realm file's objects in memory, per file name,
 * with the members the payment code calls: instances by configuration, typed queries, and write
 * transactions (writes outside one throw, as in Realm; cancel rolls back).
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements java.io.Closeable {

    /** One file's contents: the stored objects of each model class. */
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        Map<Class<?>, List<RealmModel>> snapshot;
        Realm writer;
        final Map<RealmModel, List<RealmObjectChangeListener<RealmModel>>> listeners = new java.util.IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        <E extends RealmModel> void listen(E object, RealmObjectChangeListener<E> listener) {
            List<RealmObjectChangeListener<RealmModel>> l = listeners.get(object);
            if (l == null) {
                l = new ArrayList<>();
                listeners.put(object, l);
            }
            l.add((RealmObjectChangeListener<RealmModel>) (RealmObjectChangeListener<?>) listener);
        }

        <E extends RealmModel> void unlisten(E object, RealmObjectChangeListener<E> listener) {
            List<RealmObjectChangeListener<RealmModel>> l = listeners.get(object);
            if (l != null) l.remove(listener);
        }

        /** After a commit: each listened object hears it, with isDeleted when it left the file. */
        void notifyCommitted() {
            for (Map.Entry<RealmModel, List<RealmObjectChangeListener<RealmModel>>> e : new ArrayList<>(listeners.entrySet())) {
                final boolean deleted = !table(e.getKey().getClass()).contains(e.getKey());
                ObjectChangeSet changeSet = () -> deleted;
                for (RealmObjectChangeListener<RealmModel> listener : new ArrayList<>(e.getValue())) {
                    listener.onChange(e.getKey(), changeSet);
                }
                if (deleted) listeners.remove(e.getKey());
            }
        }

        List<RealmModel> table(Class<?> cls) {
            List<RealmModel> t = tables.get(cls);
            if (t == null) {
                t = new ArrayList<>();
                tables.put(cls, t);
            }
            return t;
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Does nothing in this stub, unlike Realm, whose init sets the library up with the context and
     * must run before any instance is opened.
     */
    public static synchronized void init(Context context) {
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.getRealmFileName(), store);
        }
        // Each call gives a new instance over the file's shared store, unlike Realm, which returns
        // the same reference-counted instance on one thread.
        return new Realm(configuration, store);
    }

    /** The store holding this object, or null when it is not managed by any Realm. */
    static synchronized Store storeOf(RealmModel object) {
        for (Store s : STORES.values()) {
            List<RealmModel> t = s.tables.get(object.getClass());
            if (t != null) {
                for (RealmModel o : t) {
                    if (o == object) return s;
                }
            }
        }
        return null;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        synchronized (store) {
            // A second instance holding the write throws here, unlike Realm, which makes another
            // thread block until the write lock is free.
            if (store.writer != null) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
            }
            store.writer = this;
            // The snapshot keeps only which objects each table holds, so cancel undoes inserts and
            // deletes but not field changes on stored objects, which Realm also rolls back.
            store.snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : store.tables.entrySet()) {
                store.snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.writer = null;
            store.snapshot = null;
        }
        // Listeners run at once on the committing thread, unlike Realm, which delivers them later
        // through the listening thread's Looper.
        store.notifyCommitted();
    }

    public void cancelTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.tables.clear();
            store.tables.putAll(store.snapshot);
            store.writer = null;
            store.snapshot = null;
        }
    }

    public boolean isInTransaction() {
        return store.writer == this;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of the object; an object with the same primary key is replaced. */
    public void insertOrUpdate(RealmModel object) {
        store(object, true);
    }

    public void insert(RealmModel object) {
        store(object, false);
    }

    public void insert(java.util.Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) {
            store(o, false);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (RealmObject.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store(object, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.table(clazz).clear();
    }

    public void deleteAll() {
        checkInTransaction();
        store.tables.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    private <E extends RealmModel> E store(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        List<RealmModel> table = store.table(object.getClass());
        if (table.contains(object)) {
            return object;
        }
        E copy = RealmObject.copyOf(object);
        java.lang.reflect.Field pk = RealmObject.primaryKey(object.getClass());
        if (pk != null) {
            Object key = RealmObject.valueOf(object, pk);
            for (int i = 0; i < table.size(); i++) {
                if (java.util.Objects.equals(RealmObject.valueOf(table.get(i), pk), key)) {
                    if (!update) {
                        // Realm throws RealmPrimaryKeyConstraintException here, not
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    table.set(i, copy);
                    return copy;
                }
            }
        }
        table.add(copy);
        return copy;
    }

    void checkInTransaction() {
        checkOpen();
        if (store.writer != this) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
