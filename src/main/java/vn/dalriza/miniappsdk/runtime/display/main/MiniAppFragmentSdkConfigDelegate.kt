/*
 * Supplies a property delegate that resolves an SdkConfig from injectionFactories by its class and
 * a name.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/** Lazily resolves the [SdkConfig] registered under [named] in the injection factories. */
class MiniAppFragmentSdkConfigDelegate(named: String?) : ReadOnlyProperty<Any, SdkConfig> {
    /**
     * The factory runs only on the first read, and later reads return the same instance. The cast
     * throws if the factory yields some other type.
     */
    private val value by lazy {
        injectionFactories.getValue(SdkConfig::class to named)() as SdkConfig
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): SdkConfig = value
}
