/*
 * Property delegate resolving SdkConfig lazily from injectionFactories by class and optional name.
 * Each delegate instance caches its own result and ignores thisRef and property.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/**
 * Injector for SdkConfig
 */
internal class SdkConfigInjector(named: String?) : ReadOnlyProperty<Any, SdkConfig> {
    private val value: SdkConfig by lazy {
        injectionFactories.getValue(SdkConfig::class to named).invoke() as SdkConfig
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): SdkConfig {
        return value
    }
}
