/*
 * Maps each of the three registered model classes, MapItem, MapPoint and MapArea, to the per-class
 * static routines and instance type that back it, so the Realm runtime can copy, insert, detach,
 * describe and instantiate this module's objects without knowing the classes itself. Every
 * operation first resolves a model class, either from the argument's exact class or from the
 * superclass of a managed object. It then walks an if/else chain of equals checks and throws the
 * library's missing-proxy exception when nothing matches. The only shared state is the immutable
 * class set built once in the static initializer.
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
class MapModuleMediator extends RealmProxyMediator {

    /**
     * Built once at class load and wrapped as unmodifiable, so getModelClasses can hand out this
     * same instance without callers being able to add or remove classes.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // The 3 is only the initial capacity for the three classes added below, not a size limit.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(3);
        set.add(cymevan.MapItem.class);
        set.add(cymevan.MapPoint.class);
        set.add(cymevan.MapArea.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Instances implementing RealmObjectProxy are resolved through their superclass, all others
     * through their exact class; both branches route each model class to the same per-class call
     * with the same arguments.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E model, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy whose superclass is the model class
        if (model instanceof RealmObjectProxy) {
            // For example, if a managed object's runtime class directly extends MapItem, this
            // yields MapItem.class and the first branch is taken.
            java.lang.Class clazz = model.getClass().getSuperclass();
            E realmResults = null;
            if (clazz.equals(cymevan.MapItem.class)) {
                realmResults = (E) io.realm.p0_2.j(realm, (cymevan.MapItem) model, update, cache);
            } else if (clazz.equals(cymevan.MapPoint.class)) {
                realmResults = (E) io.realm.n0_2.q(realm, (cymevan.MapPoint) model, update, cache);
            } else if (clazz.equals(cymevan.MapArea.class)) {
                realmResults = (E) io.realm.r0_2.s(realm, (cymevan.MapArea) model, update, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // Class.cast lets a null result through and throws ClassCastException if the returned
            // object is not an instance of the resolved model class.
            return (E) clazz.cast(realmResults);
        } else {
            E result = null;
            // Matching uses equals on the exact class, so a subclass of MapItem that is not a
            // proxy falls through to the exception.
            if (model.getClass().equals(cymevan.MapItem.class)) {
                result = (E) io.realm.p0_2.j(realm, (cymevan.MapItem) model, update, cache);
            } else if (model.getClass().equals(cymevan.MapPoint.class)) {
                result = (E) io.realm.n0_2.q(realm, (cymevan.MapPoint) model, update, cache);
            } else if (model.getClass().equals(cymevan.MapArea.class)) {
                result = (E) io.realm.r0_2.s(realm, (cymevan.MapArea) model, update, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(model.getClass());
            }
            return (E) model.getClass().cast(result);
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class check runs before any comparison, so whatever checkClass rejects never reaches
        // the chain below.
        checkClass(clazz);
        if (clazz.equals(cymevan.MapItem.class)) {
            return p0_2.f(schemaInfo);
        }
        if (clazz.equals(cymevan.MapPoint.class)) {
            return n0_2.l(schemaInfo);
        }
        if (clazz.equals(cymevan.MapArea.class)) {
            return r0_2.o(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E model, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, this always takes the superclass, so the argument is expected to be
        // managed; an unmanaged instance matches only if its superclass is one of the three model
        // classes.
        java.lang.Class clazz = model.getClass().getSuperclass();
        E realmResults = null;
        if (clazz.equals(cymevan.MapItem.class)) {
            // Copying starts at depth 0, with maxDepth and the cache passed through unchanged.
            realmResults = (E) io.realm.p0_2.h((cymevan.MapItem) model, 0, maxDepth, cache);
        } else if (clazz.equals(cymevan.MapPoint.class)) {
            realmResults = (E) io.realm.n0_2.o((cymevan.MapPoint) model, 0, maxDepth, cache);
        } else if (clazz.equals(cymevan.MapArea.class)) {
            realmResults = (E) io.realm.r0_2.q((cymevan.MapArea) model, 0, maxDepth, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return (E) clazz.cast(realmResults);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, so a caller may modify it without affecting later
        // calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        map.put(cymevan.MapItem.class, p0_2.V());
        map.put(cymevan.MapPoint.class, n0_2.V());
        map.put(cymevan.MapArea.class, r0_2.V());
        return map;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public String i(Class<? extends RealmModel> clazz) {
        // Returns the String from the matching per-class call; an unlisted class ends in
        // checkClass or the exception below.
        checkClass(clazz);
        if (clazz.equals(cymevan.MapItem.class)) {
            return p0_2.i();
        }
        if (clazz.equals(cymevan.MapPoint.class)) {
            return n0_2.o();
        }
        if (clazz.equals(cymevan.MapArea.class)) {
            return r0_2.q();
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public void insert(Realm realm, RealmModel model, Map<RealmModel, Long> cache) {
        java.lang.Class clazz;
        // Same class resolution as copyOrUpdate, done once up front so a single chain serves both
        // managed and unmanaged models.
        if (model instanceof RealmObjectProxy) {
            clazz = model.getClass().getSuperclass();
        } else {
            clazz = model.getClass();
        }
        if (clazz.equals(cymevan.MapItem.class)) {
            io.realm.p0_2.i(realm, (cymevan.MapItem) model, cache);
        } else if (clazz.equals(cymevan.MapPoint.class)) {
            io.realm.n0_2.p(realm, (cymevan.MapPoint) model, cache);
        } else if (clazz.equals(cymevan.MapArea.class)) {
            io.realm.r0_2.r(realm, (cymevan.MapArea) model, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The shared object context is filled before any instance is constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(cymevan.MapItem.class)) {
                return clazz.cast(new p0_2());
            }
            if (clazz.equals(cymevan.MapPoint.class)) {
                return clazz.cast(new n0_2());
            }
            if (clazz.equals(cymevan.MapArea.class)) {
                return clazz.cast(new r0_2());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally keeps the context from outliving this call, including when
            // checkClass or the missing-class branch throws.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
