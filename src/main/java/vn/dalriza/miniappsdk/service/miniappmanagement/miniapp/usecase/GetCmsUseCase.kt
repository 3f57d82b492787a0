/*
 * Exposes the repository's CMS fetch as a callable use case, resolving the repository from the
 * injection factories only when first invoked and passing the URL straight through.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/** Resolves [T] lazily from the registered injection factories on first access. */
private inline fun <reified T : Any> injectLazy(named: String? = null): ReadOnlyProperty<Any, T> =
    object : ReadOnlyProperty<Any, T> {
        private val value: T by lazy {
            // The key pairs the class with the optional name; Map.getValue throws
            // NoSuchElementException if no factory is registered, so a missing binding fails on
            // first read, not when the use case is constructed.
            injectionFactories.getValue(T::class to named).invoke() as T
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T = value
    }

internal class GetCmsUseCase {
    private val miniAppRepository: MiniAppRepository by injectLazy()

    suspend operator fun invoke(url: String): VDONetworkResponse<MiniAppCmsDataResponse> {
        return miniAppRepository.getCms(url)
    }
}
