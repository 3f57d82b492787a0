/*
 * Logs the host into the mini-app center with the partner key and secret id from the SDK
 * configuration. The repository stores the returned client token in the configuration. Both the
 * repository and the configuration are resolved lazily from the injection factories.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.LoginMiniAppResponse
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/** Resolves [T] lazily from the registered injection factories on first access. */
private inline fun <reified T : Any> injectLazy(named: String? = null): ReadOnlyProperty<Any, T> =
    object : ReadOnlyProperty<Any, T> {
        private val value: T by lazy {
            injectionFactories.getValue(T::class to named).invoke() as T
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T = value
    }

class LoginMiniAppUseCase {
    private val miniAppRepository: MiniAppRepository by injectLazy()
    private val sdkConfig: SdkConfig by injectLazy()

    suspend operator fun invoke(): VDONetworkResponse<LoginMiniAppResponse> {
        return miniAppRepository.loginMiniApp(sdkConfig.partnerKey, sdkConfig.secretId)
    }
}
