/*
 * Builds a LoginMiniAppUseCase by finding the factory registered in injectionFactories under the
 * type and name pair, calling it and casting its result to LoginMiniAppUseCase.
 */
package vn.dalriza.miniappsdk.v2

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

@PublishedApi
internal class LoginMiniAppUseCaseFactory(private val named: String?) :
    () -> LoginMiniAppUseCase {

    override fun invoke(): LoginMiniAppUseCase {
        // Throws if no factory is registered for this type and name
        return injectionFactories.getValue(LoginMiniAppUseCase::class to named).invoke() as LoginMiniAppUseCase
    }
}
