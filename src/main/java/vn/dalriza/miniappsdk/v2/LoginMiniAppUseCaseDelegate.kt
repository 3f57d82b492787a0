/*
 * Supplies a LoginMiniAppUseCase to a delegated property. It builds the use case once, on first
 * read, through LoginMiniAppUseCaseFactory, and every later read returns that same instance.
 */
package vn.dalriza.miniappsdk.v2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase

@PublishedApi
internal class LoginMiniAppUseCaseDelegate(private val named: String?) :
    ReadOnlyProperty<Any, LoginMiniAppUseCase> {

    private val value: LoginMiniAppUseCase by lazy(LoginMiniAppUseCaseFactory(named))

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): LoginMiniAppUseCase {
        return value
    }
}
