/*
 * Builds a LoginMiniAppUseCase by calling the factory registered under its class and the given
 * name, then casting the result.
 */
package vn.dalriza.miniappsdk.v2.data.base

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

class LoginMiniAppUseCaseFactoryLambda(private val named: String?) : () -> LoginMiniAppUseCase {
    /**
     * The key pairs the class with the name, so a null name and a non-null name pick different
     * factories.
     */
    override fun invoke(): LoginMiniAppUseCase = injectionFactories.getValue(LoginMiniAppUseCase::class to named)() as LoginMiniAppUseCase
}
