/*
 * Turns Realm object change listeners into RxJava streams, with one Flowable and one Observable
 * variant each for typed objects and for dynamic objects. Each subscription opens its own Realm
 * from the captured configuration, bumps a per-thread reference count for the object, registers a
 * listener and installs a disposable that undoes those three steps. It then emits the object once
 * as its initial value. Flowable variants emit bare objects under the LATEST strategy; Observable
 * variants wrap each object with its changeset in ObjectChange, using null for the initial one.
 */
package realm.rx;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmList;

import java.util.IdentityHashMap;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * {@link ObservableFactory} that turns object change listeners into reactive streams.
 */
public class RealmObservableFactory implements ObservableFactory {

    /**
     * LATEST keeps only the newest undelivered object when a Flowable subscriber falls behind, so
     * intermediate changes are dropped.
     */
    private static final BackpressureStrategy backpressureStrategy = BackpressureStrategy.LATEST;

    /**
     * Each thread gets its own counter from initialValue on its first get(), so counts are kept
     * apart per thread and the map itself needs no locking.
     */
    private ThreadLocal<ReferenceCounter<RealmList>> listReferences = new ThreadLocal<ReferenceCounter<RealmList>>() {
        @Override
        protected ReferenceCounter<RealmList> initialValue() {
            return new ReferenceCounter<RealmList>();
        }
    };
    private ThreadLocal<ReferenceCounter<RealmResults>> resultsReferences = new ThreadLocal<ReferenceCounter<RealmResults>>() {
        @Override
        protected ReferenceCounter<RealmResults> initialValue() {
            return new ReferenceCounter<RealmResults>();
        }
    };
    private ThreadLocal<ReferenceCounter<RealmModel>> objectReferences = new ThreadLocal<ReferenceCounter<RealmModel>>() {
        @Override
        protected ReferenceCounter<RealmModel> initialValue() {
            return new ReferenceCounter<RealmModel>();
        }
    };

    @Override
    public <E extends RealmModel> Flowable<E> objectAsSingle(
            Realm realm, final E object) {
        // Only the configuration is captured; each subscriber opens its own Realm from it, which
        // the dispose action closes.
        final RealmConfiguration configuration = realm.getConfiguration();
        return Flowable.create(new FlowableOnSubscribe<E>() {
            @Override
            public void subscribe(final FlowableEmitter<E> emitter) {
                // Same steps as realmObjectChanges, emitting the object itself.
                final Realm observedRealm = Realm.getInstance(configuration);
                // Counted per object identity: each subscribe increments once and its dispose
                // decrements once.
                objectReferences.get().increment(object);
                final RealmObjectChangeListener<E> listener = new RealmObjectChangeListener<E>() {
                    @Override
                    public void onChange(E changedObject, ObjectChangeSet changeset) {
                        // Changes arriving after cancellation are skipped; this variant emits the
                        // changed object alone, without its changeset.
                        if (!emitter.isCancelled()) {
                            emitter.onNext(changedObject);
                        }
                    }
                };
                RealmObject.addChangeListener(object, listener);
                // Dispose releases in reverse order of acquisition: remove the listener, close the
                // realm, then decrement the count.
                emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        RealmObject.removeChangeListener(object, listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));
                // First emission is the object as passed in, before any change has happened.
                emitter.onNext(object);
            }
        }, backpressureStrategy);
    }

    @Override
    public <E extends RealmModel>
    Observable<ObjectChange<E>> realmObjectChanges(Realm realm, final E object) {
        final RealmConfiguration configuration = realm.getConfiguration();

        // Observable has no backpressure, so every change is delivered, each paired with its
        // changeset.
        return Observable.create(new ObservableOnSubscribe<ObjectChange<E>>() {
            @Override
            public void subscribe(final ObservableEmitter<ObjectChange<E>> emitter) {
                final Realm observedRealm = Realm.getInstance(configuration);
                objectReferences.get().increment(object);

                final RealmObjectChangeListener<E> listener = new RealmObjectChangeListener<E>() {
                    @Override
                    public void onChange(E changedObject, ObjectChangeSet changeset) {
                        // Changes are forwarded only while emitter.isDisposed() is false.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ObjectChange<E>(changedObject, changeset));
                        }
                    }
                };
                // Registered before the disposable is set and before the initial emission, so the
                // dispose action always has a listener to remove.
                RealmObject.addChangeListener(object, listener);

                // Unregister the listener and release the realm once the subscriber is disposed
                emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        RealmObject.removeChangeListener(object, listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));

                // Initial value, without a changeset
                emitter.onNext(new ObjectChange<E>(object, null));
            }
        });
    }

    @Override
    public Flowable<DynamicRealmObject> dynamicObjectAsSingle(DynamicRealm realm, final DynamicRealmObject object) {
        final RealmConfiguration configuration = realm.getConfiguration();
        return Flowable.create(new FlowableOnSubscribe<DynamicRealmObject>() {
            @Override
            public void subscribe(final FlowableEmitter<DynamicRealmObject> emitter) {
                // Same steps as dynamicObjectChanges, emitting the object itself.
                final DynamicRealm observedRealm = DynamicRealm.getInstance(configuration);
                objectReferences.get().increment(object);
                final RealmObjectChangeListener<DynamicRealmObject> listener = new RealmObjectChangeListener<DynamicRealmObject>() {
                    @Override
                    public void onChange(DynamicRealmObject changedObject, ObjectChangeSet changeset) {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(changedObject);
                        }
                    }
                };
                object.addChangeListener(listener);
                emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        object.removeChangeListener(listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));
                emitter.onNext(object);
            }
        }, backpressureStrategy);
    }

    @Override
    public Observable<ObjectChange<DynamicRealmObject>> dynamicObjectChanges(DynamicRealm realm, final DynamicRealmObject object) {
        final RealmConfiguration configuration = realm.getConfiguration();

        // Mirrors realmObjectChanges for dynamic objects, wrapping each change in ObjectChange and
        // the initial value with a null changeset.
        return Observable.create(new ObservableOnSubscribe<ObjectChange<DynamicRealmObject>>() {

            @Override
            public void subscribe(final ObservableEmitter<ObjectChange<DynamicRealmObject>> emitter) {
                final DynamicRealm observedRealm = DynamicRealm.getInstance(configuration);
                objectReferences.get().increment(object);

                final RealmObjectChangeListener<DynamicRealmObject> listener = new RealmObjectChangeListener<DynamicRealmObject>() {
                    @Override
                    public void onChange(DynamicRealmObject changedObject, ObjectChangeSet changeset) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ObjectChange<DynamicRealmObject>(changedObject, changeset));
                        }
                    }
                };
                object.addChangeListener(listener);
                emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        object.removeChangeListener(listener);
                        observedRealm.close();
                        objectReferences.get().decrement(object);
                    }
                }));

                emitter.onNext(new ObjectChange<DynamicRealmObject>(object, null));
            }
        });
    }

    /**
     * All instances compare equal and share hash 37, although each instance keeps its own
     * counters.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RealmObservableFactory;
    }

    @Override
    public int hashCode() {
        return 37;
    }

    /**
     * Per-identity subscription counter; an entry exists only while its count is at least 1.
     */
    private static class ReferenceCounter<K> {
        /**
         * IdentityHashMap keys by reference, so two distinct objects that are equal() are counted
         * separately.
         */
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
         * Example: two subscriptions on one object raise its count to 1 and then 2. The first
         * dispose stores 1, the second removes the entry, and a third decrement throws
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
                // Only reached for a stored count of zero or less, since decrement removes the
                // entry at 1 instead of storing 0.
                throw new IllegalStateException("Invalid reference count: " + count);
            }
        }
    }
}
