/*
 * Fetches one mini-app's details, combining the caller's key and optional version with the partner
 * key from the SDK configuration. Both the repository and the configuration are resolved lazily
 * from the injection factories, each on its own first read.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/** Resolves [T] lazily from the registered injection factories on first access. */
private inline fun <reified T : Any> injectLazy(named: String? = null): ReadOnlyProperty<Any, T> =
    object : ReadOnlyProperty<Any, T> {
        private val value: T by lazy {
            // T is reified, so this cast is checked: a factory registered under the wrong class
            // surfaces as a ClassCastException when the property is first read.
            injectionFactories.getValue(T::class to named).invoke() as T
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T = value
    }

internal class GetMiniAppUseCase {
    private val miniAppRepository: MiniAppRepository by injectLazy()
    private val sdkConfig: SdkConfig by injectLazy()

    suspend operator fun invoke(
        miniAppKey: String,
        versionCode: String? = null
    ): VDONetworkResponse<GetMiniAppResponse> {
        // The first access to sdkConfig here triggers its factory lookup; versionCode defaults to
        // null and is passed on unchanged.
        return miniAppRepository.getMiniApp(
            sdkConfig.partnerKey,
            miniAppKey,
            versionCode
        )
    }
}
