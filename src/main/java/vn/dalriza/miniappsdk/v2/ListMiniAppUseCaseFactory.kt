/*
 * Builds a GetListMiniAppUseCase by finding the factory registered in injectionFactories under the
 * type and name pair, calling it and casting its result to GetListMiniAppUseCase.
 */
package vn.dalriza.miniappsdk.v2

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetListMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

@PublishedApi
internal class ListMiniAppUseCaseFactory(private val named: String?) :
    () -> GetListMiniAppUseCase {

    override fun invoke(): GetListMiniAppUseCase {
        // Throws if no factory is registered for this type and name
        return injectionFactories.getValue(GetListMiniAppUseCase::class to named).invoke() as GetListMiniAppUseCase
    }
}
