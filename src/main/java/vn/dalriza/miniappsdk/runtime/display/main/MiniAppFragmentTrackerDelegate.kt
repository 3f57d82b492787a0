/*
 * Supplies a property delegate that resolves a VDSTracker from injectionFactories, using the
 * tracker's class paired with a name as the key.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.tracking.domain.VDSTracker
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/** Lazily resolves the [VDSTracker] registered under [named] in the injection factories. */
class MiniAppFragmentTrackerDelegate(named: String?) : ReadOnlyProperty<Any, VDSTracker> {
    /**
     * The lookup and factory call happen only on the first read, and later reads return the same
     * instance. The cast throws if the factory yields another type.
     */
    private val value by lazy {
        injectionFactories.getValue(VDSTracker::class to named)() as VDSTracker
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): VDSTracker = value
}
