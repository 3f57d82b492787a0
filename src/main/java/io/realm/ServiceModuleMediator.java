/*
 * Routes Realm runtime operations for three model classes, AccountRecord, BankAccountRecord and
 * ServiceEndpoint, to the static routines and instance type registered for each. Copying,
 * inserting and detaching resolve a model class from the object, while column info, schema info,
 * the String lookup and instantiation take the class directly. Each method then dispatches through
 * an if/else chain of Class.equals checks. Any class outside the three ends in the library's
 * missing-proxy exception. Besides the immutable class set created in the static block, the
 * mediator holds no state, so calls need no particular order.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class ServiceModuleMediator extends RealmProxyMediator {

    /**
     * Registered classes of this module; the set is read-only, so the instance returned by
     * getModelClasses cannot be altered to change dispatch.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // Initial capacity 3 matches the three entries; the set could still grow if more were
        // added before wrapping.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(3);
        set.add(cymevan.AccountRecord.class);
        set.add(cymevan.BankAccountRecord.class);
        set.add(cymevan.ServiceEndpoint.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Either branch ends up calling the same per-class routine; they differ only in how the model
     * class is found and which class the final cast uses.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E model, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy whose superclass is the model class
        if (model instanceof RealmObjectProxy) {
            // A proxy's own class is not one of the model classes, so its superclass is the one
            // compared; e.g. a proxy directly extending AccountRecord resolves to
            // AccountRecord.class.
            java.lang.Class clazz = model.getClass().getSuperclass();
            E realmResults = null;
            if (clazz.equals(cymevan.AccountRecord.class)) {
                realmResults = (E) io.realm.z0_2.d0(realm, (cymevan.AccountRecord) model, update, cache);
            } else if (clazz.equals(cymevan.BankAccountRecord.class)) {
                realmResults = (E) io.realm.c0_2.r(realm, (cymevan.BankAccountRecord) model, update, cache);
            } else if (clazz.equals(cymevan.ServiceEndpoint.class)) {
                realmResults = (E) io.realm.b0_2.V(realm, (cymevan.ServiceEndpoint) model, update, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // If the per-class call returns an object of another type, this cast throws
            // ClassCastException instead of returning a mistyped value.
            return (E) clazz.cast(realmResults);
        } else {
            E result = null;
            // Exact-class comparison: subclasses of AccountRecord that are not proxies are not
            // matched and reach the exception.
            if (model.getClass().equals(cymevan.AccountRecord.class)) {
                result = (E) io.realm.z0_2.d0(realm, (cymevan.AccountRecord) model, update, cache);
            } else if (model.getClass().equals(cymevan.BankAccountRecord.class)) {
                result = (E) io.realm.c0_2.r(realm, (cymevan.BankAccountRecord) model, update, cache);
            } else if (model.getClass().equals(cymevan.ServiceEndpoint.class)) {
                result = (E) io.realm.b0_2.V(realm, (cymevan.ServiceEndpoint) model, update, cache);
            } else {
                // The exception reports the object's own class, since no superclass was looked up
                // in this branch.
                throw RealmProxyMediator.getMissingProxyClassException(model.getClass());
            }
            return (E) model.getClass().cast(result);
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class check comes first, so every class this check rejects fails before the equals
        // chain is consulted.
        checkClass(clazz);
        if (clazz.equals(cymevan.AccountRecord.class)) {
            return z0_2.Y(schemaInfo);
        }
        if (clazz.equals(cymevan.BankAccountRecord.class)) {
            return c0_2.l(schemaInfo);
        }
        if (clazz.equals(cymevan.ServiceEndpoint.class)) {
            return b0_2.f(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E model, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Always uses the superclass, so only managed objects are expected here; unmanaged ones
        // match only if their superclass is a listed model class.
        java.lang.Class clazz = model.getClass().getSuperclass();
        E realmResults = null;
        if (clazz.equals(cymevan.AccountRecord.class)) {
            // Recursion depth starts at 0 and is bounded by maxDepth; the cache is shared across
            // the whole copy.
            realmResults = (E) io.realm.z0_2.a0((cymevan.AccountRecord) model, 0, maxDepth, cache);
        } else if (clazz.equals(cymevan.BankAccountRecord.class)) {
            realmResults = (E) io.realm.c0_2.p((cymevan.BankAccountRecord) model, 0, maxDepth, cache);
        } else if (clazz.equals(cymevan.ServiceEndpoint.class)) {
            realmResults = (E) io.realm.b0_2.k((cymevan.ServiceEndpoint) model, 0, maxDepth, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return (E) clazz.cast(realmResults);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Rebuilt on each call with one entry per model class, three in all, so callers receive an
        // independent map.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        map.put(cymevan.AccountRecord.class, z0_2.T());
        map.put(cymevan.BankAccountRecord.class, c0_2.V());
        map.put(cymevan.ServiceEndpoint.class, b0_2.Y());
        return map;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public String i(Class<? extends RealmModel> clazz) {
        // Looks up a String for the class by the same equals chain; no caching, each call asks the
        // per-class routine again.
        checkClass(clazz);
        if (clazz.equals(cymevan.AccountRecord.class)) {
            return z0_2.V();
        }
        if (clazz.equals(cymevan.BankAccountRecord.class)) {
            return c0_2.o();
        }
        if (clazz.equals(cymevan.ServiceEndpoint.class)) {
            return b0_2.k();
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public void insert(Realm realm, RealmModel model, Map<RealmModel, Long> cache) {
        java.lang.Class clazz;
        // Managed models contribute their superclass, unmanaged ones their own class, mirroring
        // copyOrUpdate.
        if (model instanceof RealmObjectProxy) {
            clazz = model.getClass().getSuperclass();
        } else {
            clazz = model.getClass();
        }
        if (clazz.equals(cymevan.AccountRecord.class)) {
            io.realm.z0_2.b0(realm, (cymevan.AccountRecord) model, cache);
        } else if (clazz.equals(cymevan.BankAccountRecord.class)) {
            io.realm.c0_2.q(realm, (cymevan.BankAccountRecord) model, cache);
        } else if (clazz.equals(cymevan.ServiceEndpoint.class)) {
            io.realm.b0_2.l(realm, (cymevan.ServiceEndpoint) model, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Context is set first, so it is already in place when one of the constructors below runs.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(cymevan.AccountRecord.class)) {
                return clazz.cast(new z0_2());
            }
            if (clazz.equals(cymevan.BankAccountRecord.class)) {
                return clazz.cast(new c0_2());
            }
            if (clazz.equals(cymevan.ServiceEndpoint.class)) {
                return clazz.cast(new b0_2());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // The finally block clears the context on every exit path, including the exception for
            // an unmatched class.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
