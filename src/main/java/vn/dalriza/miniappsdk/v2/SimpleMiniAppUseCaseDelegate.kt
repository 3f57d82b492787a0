/*
 * Supplies a GetSimpleMiniAppUseCase to a delegated property. It builds the use case once, on
 * first read, through SimpleMiniAppUseCaseFactory, and every later read returns that same
 * instance.
 */
package vn.dalriza.miniappsdk.v2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetSimpleMiniAppUseCase

@PublishedApi
internal class SimpleMiniAppUseCaseDelegate(private val named: String?) :
    ReadOnlyProperty<Any, GetSimpleMiniAppUseCase> {

    private val value: GetSimpleMiniAppUseCase by lazy(SimpleMiniAppUseCaseFactory(named))

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): GetSimpleMiniAppUseCase {
        return value
    }
}
