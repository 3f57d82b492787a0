/*
 * A property delegate that fetches the named Gson through GsonInjectProvider on first read and
 * returns that same instance on every later read.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.Gson
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GsonInjectDelegate(named: String) : ReadOnlyProperty<Any, Gson> {
    private val value: Gson by lazy(GsonInjectProvider(named))
    override fun getValue(thisRef: Any, property: KProperty<*>): Gson = value
}
