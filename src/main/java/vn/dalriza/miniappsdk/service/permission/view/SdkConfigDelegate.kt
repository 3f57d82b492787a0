/*
 * A property delegate that resolves SdkConfig once through SdkConfigLookup on first read. Every
 * later read returns the same cached instance, and the lazy default is synchronized.
 */
package vn.dalriza.miniappsdk.service.permission.view

import vn.dalriza.miniappsdk.common.core.SdkConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Lazily resolves the SdkConfig on first access */
@PublishedApi
internal class SdkConfigDelegate(val named: String?) :
    ReadOnlyProperty<Any, SdkConfig> {
    private val value: SdkConfig by lazy(SdkConfigLookup(named))
    override fun getValue(thisRef: Any, property: KProperty<*>): SdkConfig = value
}
