/*
 * Builds the Gson registered in injectionFactories under the pair (Gson::class, named); getValue
 * throws when that pair is missing.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.Gson
import vn.dalriza.miniappsdk.v2.di.injectionFactories

class GsonInjectProvider(private val named: String) : () -> Gson {
    override fun invoke(): Gson = injectionFactories.getValue(Gson::class to named).invoke() as Gson
}
