/*
 * Stand-in for io.realm.RealmQuery (see Realm.java for why): conditions over the stored objects'
 * fields, read by reflection. Conditions are AND-ed; or() splits them into alternatives (AND binds
 * tighter), and beginGroup/endGroup bracket a sub-expression, as in Realm.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Tokens: a Predicate, or one of the markers OR, BEGIN, END. */
    private final List<Object> tokens = new ArrayList<>();
    private static final Object OR = new Object(), BEGIN = new Object(), END = new Object();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> cond(String fieldName, Predicate<Object> test) {
        final java.lang.reflect.Field f = RealmObject.field(clazz, fieldName);
        tokens.add((Predicate<Object>) o -> test.test(RealmObject.valueOf(o, f)));
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return cond(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return cond(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return cond(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return cond(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return cond(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return cond(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return cond(fieldName, v -> v != null && value != null && v.toString().contains(value));
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public long count() {
        return findAll().size();
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The result is a snapshot taken under the store's lock: objects stored, changed or
        // deleted later don't show in it, unlike Realm, whose results are live and update
        // themselves.
        List<E> out = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmModel o : realm.store.table(clazz)) {
                int[] pos = {0};
                if (tokens.isEmpty() || evalOr(o, pos)) out.add((E) o);
            }
        }
        RealmResults<E> results = new RealmResults<>(realm, clazz, out);
        for (int i = 0; i < sortFields.size(); i++) {
            results = results.sort(sortFields.get(i), sortOrders.get(i));
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    // expression := term (OR term)* ; term := factor+ ; factor := Predicate | BEGIN expression END
    private boolean evalOr(Object o, int[] pos) {
        boolean result = evalAnd(o, pos);
        while (pos[0] < tokens.size() && tokens.get(pos[0]) == OR) {
            pos[0]++;
            boolean next = evalAnd(o, pos);
            result = result || next;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean evalAnd(Object o, int[] pos) {
        boolean result = true;
        while (pos[0] < tokens.size()) {
            Object t = tokens.get(pos[0]);
            if (t == OR || t == END) break;
            pos[0]++;
            boolean v;
            if (t == BEGIN) {
                v = evalOr(o, pos);
                if (pos[0] >= tokens.size() || tokens.get(pos[0]) != END) {
                    throw new UnsupportedOperationException("Missing right-parenthesis");
                }
                pos[0]++;
            } else {
                v = ((Predicate<Object>) t).test(o);
            }
            result = result && v;
        }
        return result;
    }
}
