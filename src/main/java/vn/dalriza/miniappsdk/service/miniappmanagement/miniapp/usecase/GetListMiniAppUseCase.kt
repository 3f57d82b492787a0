/*
 * Exposes the repository's mini-app list query as a callable use case; the repository comes from
 * the injection factories on first use and is then kept for the life of this instance.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/** Resolves [T] lazily from the registered injection factories on first access. */
private inline fun <reified T : Any> injectLazy(named: String? = null): ReadOnlyProperty<Any, T> =
    object : ReadOnlyProperty<Any, T> {
        private val value: T by lazy {
            // lazy runs this lookup and factory call once per delegate, so each use case instance
            // gets its own single repository from its factory.
            injectionFactories.getValue(T::class to named).invoke() as T
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T = value
    }

internal class GetListMiniAppUseCase {

    private val miniAppRepository: MiniAppRepository by injectLazy()

    suspend operator fun invoke(
        miniAppStatus: Int?,
        page: Int?,
        size: Int?
    ): VDONetworkResponse<GetListMiniAppResponse> {
        // Status, page and size are forwarded as given, nulls included; no defaults are applied
        // here.
        return miniAppRepository.getListMiniApp(miniAppStatus, page, size)
    }
}
