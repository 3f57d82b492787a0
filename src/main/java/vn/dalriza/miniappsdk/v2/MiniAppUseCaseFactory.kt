/*
 * Builds a GetMiniAppUseCase by finding the factory registered in injectionFactories under the
 * type and name pair, calling it and casting its result to GetMiniAppUseCase.
 */
package vn.dalriza.miniappsdk.v2

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

@PublishedApi
internal class MiniAppUseCaseFactory(private val named: String?) :
    () -> GetMiniAppUseCase {

    override fun invoke(): GetMiniAppUseCase {
        // Throws if no factory is registered for this type and name
        return injectionFactories.getValue(GetMiniAppUseCase::class to named).invoke() as GetMiniAppUseCase
    }
}
