package realm.rx;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Creates reactive streams for managed objects.
 *
 * @see realm.rx.RealmObservableFactory
 */
public interface ObservableFactory {

    /**
     * Converts an object into an {@link Flowable}.
     *
     * @param realm {@link Realm} the object belongs to.
     * @param object object to monitor.
     */
    <E extends RealmModel> Flowable<E> objectAsSingle(Realm realm, E object);

    /**
     * Creates an {@link Observable} that emits the object's initial value and all future changes to
     * the object being observed.
     *
     * @param object object to monitor.
     * @return an {@link Observable} of {@link ObjectChange}; the initial value carries a {@code null} changeset.
     */
    <E extends RealmModel>
    Observable<ObjectChange<E>> realmObjectChanges(Realm realm, E object);

    /**
     * Converts a {@link DynamicRealmObject} (dynamic object) into an {@link Flowable}.
     *
     * @param realm {@link DynamicRealm} the object belongs to.
     * @param object {@link DynamicRealmObject} to monitor.
     */
    Flowable<DynamicRealmObject> dynamicObjectAsSingle(DynamicRealm realm, DynamicRealmObject object);

    /**
     * Creates an {@link Observable} that emits the dynamic object's initial value and all future changes to
     * the object being observed.
     *
     * @param realm {@link DynamicRealm} the object belongs to.
     * @param object {@link DynamicRealmObject} to monitor.
     * @return an {@link Observable} of {@link ObjectChange}; the initial value carries a {@code null} changeset.
     */
    Observable<ObjectChange<DynamicRealmObject>> dynamicObjectChanges(DynamicRealm realm, DynamicRealmObject object);
}
