/*
 * Fills the shared injection map with storage, JSON and data-provider entries. The Android Context
 * is captured by the storage factory.
 */
package vn.dalriza.miniappsdk.v2.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import vn.dalriza.miniappsdk.common.storage.MiniAppStorage
import vn.dalriza.miniappsdk.common.utils.StrictNullCheckTypeAdapterFactory
import vn.dalriza.miniappsdk.v2.SdkDataProvider

object SdkModule {

    /**
     * The storage entry, keyed by Function2 and a name, returns a lambda that builds a new
     * MiniAppStorage for each serviceId and userId. It does not return a storage object.
     */
    fun initialize(
        context: Context,
    ) {
        // Storage
        injectionFactories[Function2::class to "MiniAppStorage"] = {
            { serviceId: Int, userId: String ->
                MiniAppStorage(context, serviceId, userId)
            }
        }

        // Gson
        val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(StrictNullCheckTypeAdapterFactory())
            .create()

        // Only lookups that pass the name MiniAppSdk find this one shared, strict-null Gson.
        injectionFactories[Gson::class to "MiniAppSdk"] = { gson }

        // SdkDataProvider
        val provider = SdkDataProvider()
        injectionFactories[SdkDataProvider::class to null] = { provider }
    }
}
