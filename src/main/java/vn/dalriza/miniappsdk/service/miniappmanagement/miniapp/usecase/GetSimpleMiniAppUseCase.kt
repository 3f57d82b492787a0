/*
 * Fetches a mini-app manifest by numeric id and version string through the repository, which is
 * resolved from the injection factories on first use.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/** Resolves [T] lazily from the registered injection factories on first access. */
private inline fun <reified T : Any> injectLazy(named: String? = null): ReadOnlyProperty<Any, T> =
    object : ReadOnlyProperty<Any, T> {
        private val value: T by lazy {
            // Kotlin's default lazy is synchronized, so concurrent first calls from different
            // coroutines still invoke the factory only once for this delegate.
            injectionFactories.getValue(T::class to named).invoke() as T
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T = value
    }

internal class GetSimpleMiniAppUseCase {
    private val miniAppRepository: MiniAppRepository by injectLazy()

    suspend operator fun invoke(
        miniAppId: Int,
        version: String
    ): VDONetworkResponse<GetMiniAppResponse> {
        // Unlike GetMiniAppUseCase, no partner key is added; the id and version go through
        // unchanged.
        return miniAppRepository.getSimpleMiniAppManifest(
            miniAppId,
            version
        )
    }
}
