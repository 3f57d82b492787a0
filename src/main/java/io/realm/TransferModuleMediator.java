/*
 * Connects the Realm runtime to this module's single model class, TransferRecord, routing copies,
 * inserts, detached copies, column and schema info, the String lookup and instantiation to its
 * per-class routines and instance type. Each method resolves or receives a class, compares it with
 * TransferRecord.class, and throws the library's missing-proxy exception otherwise. The immutable
 * one-element class set is the only state.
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
class TransferModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly one class and is made unmodifiable, so getModelClasses returns it directly.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(1);
        set.add(cymevan.TransferRecord.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Managed proxies are identified by RealmObjectProxy and resolved through their superclass;
     * plain objects must be exactly TransferRecord.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E model, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy whose superclass is the model class
        if (model instanceof RealmObjectProxy) {
            // For example, a proxy directly extending TransferRecord gives TransferRecord.class
            // here, so the single branch is taken.
            java.lang.Class clazz = model.getClass().getSuperclass();
            E realmResults = null;
            if (clazz.equals(cymevan.TransferRecord.class)) {
                realmResults = (E) io.realm.l0_2.b0(realm, (cymevan.TransferRecord) model, update, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // Class.cast passes null through and throws ClassCastException for an object that is
            // not a TransferRecord.
            return (E) clazz.cast(realmResults);
        } else {
            E result = null;
            // A TransferRecord subclass that is not a proxy fails this equals check and reaches
            // the exception.
            if (model.getClass().equals(cymevan.TransferRecord.class)) {
                result = (E) io.realm.l0_2.b0(realm, (cymevan.TransferRecord) model, update, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(model.getClass());
            }
            return (E) model.getClass().cast(result);
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class check runs before the comparison, so classes it rejects fail before reaching
        // the single check.
        checkClass(clazz);
        if (clazz.equals(cymevan.TransferRecord.class)) {
            return l0_2.V(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E model, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is used unconditionally, so the argument is expected to be a managed
        // TransferRecord proxy.
        java.lang.Class clazz = model.getClass().getSuperclass();
        E realmResults = null;
        if (clazz.equals(cymevan.TransferRecord.class)) {
            // Copying starts at depth 0 and stops at maxDepth; the cache is passed through
            // unchanged.
            realmResults = (E) io.realm.l0_2.Z((cymevan.TransferRecord) model, 0, maxDepth, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return (E) clazz.cast(realmResults);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Built fresh on every call with one entry, so the caller owns the returned map.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(1);
        map.put(cymevan.TransferRecord.class, l0_2.c0());
        return map;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public String i(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(cymevan.TransferRecord.class)) {
            return l0_2.g();
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public void insert(Realm realm, RealmModel model, Map<RealmModel, Long> cache) {
        java.lang.Class clazz;
        // Managed models resolve through their superclass and unmanaged ones through their own
        // class before the single comparison.
        if (model instanceof RealmObjectProxy) {
            clazz = model.getClass().getSuperclass();
        } else {
            clazz = model.getClass();
        }
        if (clazz.equals(cymevan.TransferRecord.class)) {
            io.realm.l0_2.a0(realm, (cymevan.TransferRecord) model, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The shared object context is set before the instance is constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(cymevan.TransferRecord.class)) {
                return clazz.cast(new l0_2());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Cleared in finally so no context remains after this call, even when checkClass or
            // the unmatched branch throws.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
