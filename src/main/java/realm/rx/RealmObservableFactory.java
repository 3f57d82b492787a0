package realm.rx;

import io.realm.c_2;
import io.realm.d_2;
import io.realm.h_2;
import io.realm.m_2;
import io.realm.p_2;
import io.realm.q_2;
import io.realm.s_2;
import io.realm.t_2;
import io.realm.u_2;
import io.realm.x_2;

import java.util.IdentityHashMap;
import java.util.Map;

import zk.a_2;
import zk.f_2;
import zk.g_2;
import zk.i_2;
import zk.j_2;
import zk.k_2;

/**
 * {@link ObservableFactory} that turns object change listeners into reactive streams.
 */
public class RealmObservableFactory implements ObservableFactory {

    /**
     * Shared by every single built here.
     */
    private static final a_2 defaultScheduler = a_2.LATEST;

    /**
     * Counts are kept per thread: an object counted on one thread is absent from another thread's
     * counters.
     */
    private ThreadLocal<ReferenceCounter<x_2>> listReferences = new ThreadLocal<ReferenceCounter<x_2>>() {
        @Override
        protected ReferenceCounter<x_2> initialValue() {
            return new ReferenceCounter<x_2>();
        }
    };
    private ThreadLocal<ReferenceCounter<q_2>> resultsReferences = new ThreadLocal<ReferenceCounter<q_2>>() {
        @Override
        protected ReferenceCounter<q_2> initialValue() {
            return new ReferenceCounter<q_2>();
        }
    };
    private ThreadLocal<ReferenceCounter<s_2>> objectReferences = new ThreadLocal<ReferenceCounter<s_2>>() {
        @Override
        protected ReferenceCounter<s_2> initialValue() {
            return new ReferenceCounter<s_2>();
        }
    };

    @Override
    public <E extends s_2> f_2<E> objectAsSingle(
            m_2 realm, final E object) {
        final p_2 configuration = realm.u();
        return f_2.b(new g_2<E>() {
        }, defaultScheduler);
    }

    @Override
    public <E extends s_2>
    i_2<ObjectChange<E>> realmObjectChanges(m_2 realm, final E object) {
        final p_2 configuration = realm.u();

        return i_2.c(new k_2<ObjectChange<E>>() {
            @Override
            public void a(final j_2<ObjectChange<E>> emitter) {
                final m_2 observedRealm = m_2.B0(configuration);
                // The dispose action decrements this count; it must run on this thread, or
                // decrement finds no entry and throws.
                objectReferences.get().increment(object);

                final u_2<E> listener = new u_2<E>() {
                    @Override
                    public void a(E changedObject, h_2 changeset) {
                        // Changes are forwarded only while emitter.b() is false.
                        if (!emitter.b()) {
                            emitter.c(new ObjectChange<E>(changedObject, changeset));
                        }
                    }
                };
                // The listener is added before the cleanup that removes it is registered, and
                // before the initial value is sent.
                t_2.addChangeListener(object, listener);

                // Unregister the listener and release the realm once the subscriber is disposed
                emitter.d(dl.c_2.c(new Runnable() {
                    @Override
                    public void run() {
                        t_2.removeChangeListener(object, listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));

                // Initial value, without a changeset
                emitter.c(new ObjectChange<E>(object, null));
            }
        });
    }

    @Override
    public f_2<d_2> dynamicObjectAsSingle(c_2 realm, final d_2 object) {
        final p_2 configuration = realm.u();
        return f_2.b(new g_2<d_2>() {
        }, defaultScheduler);
    }

    @Override
    public i_2<ObjectChange<d_2>> dynamicObjectChanges(c_2 realm, final d_2 object) {
        final p_2 configuration = realm.u();

        return i_2.c(new k_2<ObjectChange<d_2>>() {

            @Override
            public void a(final j_2<ObjectChange<d_2>> emitter) {
                // Same steps as realmObjectChanges, except the listener is registered on the
                // dynamic object itself.
                final c_2 observedRealm = c_2.E(configuration);
                objectReferences.get().increment(object);

                final u_2<d_2> listener = new u_2<d_2>() {
                    @Override
                    public void a(d_2 changedObject, h_2 changeset) {
                        if (!emitter.b()) {
                            emitter.c(new ObjectChange<d_2>(changedObject, changeset));
                        }
                    }
                };
                object.addChangeListener(listener);
                emitter.d(dl.c_2.c(new Runnable() {
                    @Override
                    public void run() {
                        object.removeChangeListener(listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));

                emitter.c(new ObjectChange<d_2>(object, null));
            }
        });
    }

    /**
     * Every instance of this factory equals every other.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RealmObservableFactory;
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with equals treating all instances as equal.
        return 37;
    }

    /**
     * Keys are matched by reference, not equals, so two equal but distinct objects are counted
     * separately.
     */
    private static class ReferenceCounter<K> {
        private final Map<K, Integer> counts = new IdentityHashMap<K, Integer>();
        public void increment(K o) {
            Integer count = counts.get(o);
            if (count == null) {
                counts.put(o, 1);
            } else {
                counts.put(o, count + 1);
            }
        }
        /**
         * Reaching 1 removes the entry; a missing entry or a count below 1 throws
         * IllegalStateException.
         */
        public void decrement(K o) {
            Integer count = counts.get(o);
            if (count == null) {
                throw new IllegalStateException("Object does not have any references: " + o);
            } else if (count > 1) {
                counts.put(o, count - 1);
            } else if (count == 1) {
                counts.remove(o);
            } else {
                throw new IllegalStateException("Invalid reference count: " + count);
            }
        }
    }
}
