/*
 * Builds a GetSimpleMiniAppUseCase by finding the factory registered in injectionFactories under
 * the type and name pair, calling it and casting its result to GetSimpleMiniAppUseCase.
 */
package vn.dalriza.miniappsdk.v2

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetSimpleMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

@PublishedApi
internal class SimpleMiniAppUseCaseFactory(private val named: String?) :
    () -> GetSimpleMiniAppUseCase {

    override fun invoke(): GetSimpleMiniAppUseCase {
        // Throws if no factory is registered for this type and name
        return injectionFactories.getValue(GetSimpleMiniAppUseCase::class to named).invoke() as GetSimpleMiniAppUseCase
    }
}
