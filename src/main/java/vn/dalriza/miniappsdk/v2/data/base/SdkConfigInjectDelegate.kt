/*
 * Property delegate that resolves an SdkConfig from the injection factories on first read, using
 * the given name as qualifier, and then caches it.
 */
package vn.dalriza.miniappsdk.v2.data.base

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import vn.dalriza.miniappsdk.common.core.SdkConfig

class SdkConfigInjectDelegate(named: String?) : ReadOnlyProperty<Any, SdkConfig> {
    /**
     * By default lazy is synchronized, so concurrent first reads still resolve the value only
     * once.
     */
    private val value by lazy(
        SdkConfigFactoryLambda(named)
    )

    override fun getValue(thisRef: Any, property: KProperty<*>): SdkConfig = value
}
