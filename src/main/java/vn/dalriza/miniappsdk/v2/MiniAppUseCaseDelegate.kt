/*
 * Supplies a GetMiniAppUseCase to a delegated property. It builds the use case once, on first
 * read, through MiniAppUseCaseFactory, and every later read returns that same instance.
 */
package vn.dalriza.miniappsdk.v2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase

@PublishedApi
internal class MiniAppUseCaseDelegate(private val named: String?) :
    ReadOnlyProperty<Any, GetMiniAppUseCase> {

    private val value: GetMiniAppUseCase by lazy(MiniAppUseCaseFactory(named))

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): GetMiniAppUseCase {
        return value
    }
}
