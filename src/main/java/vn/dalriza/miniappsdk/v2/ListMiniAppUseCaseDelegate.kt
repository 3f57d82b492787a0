/*
 * Supplies a GetListMiniAppUseCase to a delegated property. It builds the use case once, on first
 * read, through ListMiniAppUseCaseFactory, and every later read returns that same instance.
 */
package vn.dalriza.miniappsdk.v2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetListMiniAppUseCase

@PublishedApi
internal class ListMiniAppUseCaseDelegate(private val named: String?) :
    ReadOnlyProperty<Any, GetListMiniAppUseCase> {

    private val value: GetListMiniAppUseCase by lazy(ListMiniAppUseCaseFactory(named))

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): GetListMiniAppUseCase {
        return value
    }
}
