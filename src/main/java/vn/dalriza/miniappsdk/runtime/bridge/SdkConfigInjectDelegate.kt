/*
 * A property delegate that looks up the named SdkConfig only on first access, using synchronized
 * lazy initialization, and then always returns that cached instance.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.SdkConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SdkConfigInjectDelegate(named: String) : ReadOnlyProperty<Any, SdkConfig> {
    private val value: SdkConfig by lazy(SdkConfigInjectProvider(named))
    override fun getValue(thisRef: Any, property: KProperty<*>): SdkConfig = value
}
