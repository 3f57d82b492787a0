/*
 * Stand-in for io.realm.RealmObject (see Realm.java for why): the base of the model classes, with
 * deleteFromRealm, isValid and change listeners, and the reflection helpers the in-memory store uses.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import io.realm.annotations.PrimaryKey;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.Store store = Realm.storeOf(object);
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (store.writer == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        store.table(object.getClass()).remove(object);
    }

    /** The listener hears every commit of the object's Realm file while the object is stored in it. */
    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        if (object == null) throw new IllegalArgumentException("Object should not be null");
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        Realm.Store store = Realm.storeOf(object);
        if (store == null) throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        store.listen(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        Realm.Store store = Realm.storeOf(object);
        // An unmanaged object is silently ignored here, where Realm throws
        // IllegalArgumentException; null arguments are not checked either.
        if (store != null) store.unlisten(object, listener);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        // Unmanaged objects give false in this stub, unlike Realm, where they are always valid;
        // only an object held in a store counts here.
        return Realm.storeOf(object) != null;
    }

    public final boolean isManaged() {
        // Same as isValid here, so a deleted object reads as unmanaged; in Realm a managed object
        // stays managed after it is deleted.
        return isValid(this);
    }

    static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + cls.getSimpleName() + "'.");
    }

    static Object valueOf(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** A field-by-field copy of a model object, made through its no-argument constructor. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a public no-argument constructor: " + object.getClass(), e);
        }
    }
}
