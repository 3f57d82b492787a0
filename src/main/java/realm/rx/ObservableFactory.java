package realm.rx;

import io.realm.c_2;
import io.realm.d_2;
import io.realm.m_2;
import io.realm.s_2;

import zk.f_2;
import zk.i_2;

/**
 * Creates reactive streams for managed objects.
 *
 * @see realm.rx.RealmObservableFactory
 */
public interface ObservableFactory {

    /**
     * Converts an object into an {@link f_2}.
     *
     * @param realm {@link m_2} the object belongs to.
     * @param object object to monitor.
     */
    <E extends s_2> f_2<E> objectAsSingle(m_2 realm, E object);

    /**
     * Creates an {@link i_2} that emits the object's initial value and all future changes to
     * the object being observed.
     *
     * @param object object to monitor.
     * @return an {@link i_2} of {@link ObjectChange}; the initial value carries a {@code null} changeset.
     */
    <E extends s_2>
    i_2<ObjectChange<E>> realmObjectChanges(m_2 realm, E object);

    /**
     * Converts a {@link d_2} (dynamic object) into an {@link f_2}.
     *
     * @param realm {@link c_2} the object belongs to.
     * @param object {@link d_2} to monitor.
     */
    f_2<d_2> dynamicObjectAsSingle(c_2 realm, d_2 object);

    /**
     * Creates an {@link i_2} that emits the dynamic object's initial value and all future changes to
     * the object being observed.
     *
     * @param realm {@link c_2} the object belongs to.
     * @param object {@link d_2} to monitor.
     * @return an {@link i_2} of {@link ObjectChange}; the initial value carries a {@code null} changeset.
     */
    i_2<ObjectChange<d_2>> dynamicObjectChanges(c_2 realm, d_2 object);
}
