/*
 * Builds the mini-app SDK's networking and data objects and registers each one in
 * injectionFactories, keyed by its class and an optional qualifier string. initialize creates one
 * HTTP service and passes it to the mini-app and permission services, and wraps each remote data
 * source in a repository. Each step reads back an earlier factory instead of using the local
 * variable, so the calls must stay in this order. Calling initialize again replaces every entry
 * with a new instance, while objects already resolved keep the old ones.
 */
package vn.dalriza.miniappsdk.v2.di

import vn.dalriza.miniappsdk.service.handle.ApiStatusHandler
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource.MiniAppRemoteDataSource
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource.impl.remote.MiniAppRemoteDataSourceImpl
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepository
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo.MiniAppRepositoryImpl
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.service.MiniAppService
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.service.MiniAppServiceImp
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetCmsUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetListMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetSimpleMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.service.permission.feature.datasource.PermissionRemoteDataSource
import vn.dalriza.miniappsdk.service.permission.feature.datasource.impl.remote.PermissionRemoteDataSourceImpl
import vn.dalriza.miniappsdk.service.permission.feature.repo.PermissionRepository
import vn.dalriza.miniappsdk.service.permission.feature.repo.PermissionRepositoryImpl
import vn.dalriza.miniappsdk.service.permission.feature.service.PermissionService
import vn.dalriza.miniappsdk.service.permission.feature.service.PermissionServiceImp
import vn.dalriza.miniappsdk.service.permission.feature.usecase.DownloadPdfUseCase
import vn.dalriza.miniappsdk.service.permission.feature.usecase.GetMiniAppPermissionStatusUseCase
import vn.dalriza.miniappsdk.service.permission.feature.usecase.UpdateMiniAppPermissionStatusUseCase
import vn.dalriza.miniappsdk.v2.data.base.ApiInterceptor
import vn.dalriza.network2.service.VDONetworkService
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler

/**
 * Being an object, this module has exactly one instance per process, and every caller of
 * initialize writes into the same injectionFactories.
 */
object NetworkModule {
    // Each dependency is created once, in order, and its factory always returns that same instance.
    fun initialize(baseUrl: String) {
        // The status handler goes in first because the builder below reads it back from its
        // factory; if these lines were moved after the builder, the lookup would return null and
        // the cast to a non-null type would throw.
        val statusCodeHandler: VDOResponseStatusCodeHandler = ApiStatusHandler()
        injectionFactories[VDOResponseStatusCodeHandler::class to null] = { statusCodeHandler }
        // The client is built with the given base URL and one ApiInterceptor, and it checks
        // response status through the handler registered above; HTTP logging is always on.
        val networkService = VDONetworkService.Builder()
            .setBaseUrl(baseUrl)
            .addInterceptor(ApiInterceptor())
            .addStatusHandler(injectionFactories[VDOResponseStatusCodeHandler::class to null]?.invoke() as VDOResponseStatusCodeHandler)
            .needToCheckStatus(true)
            .enableHttpLog()
            .build()
        // Only this entry uses a qualifier, so a lookup needs the pair VDONetworkService with
        // "MiniAppSdk"; a lookup with a null qualifier finds nothing.
        injectionFactories[VDONetworkService::class to "MiniAppSdk"] = { networkService }
        // This service and the permission service below receive the same client instance, so they
        // share one base URL and one interceptor.
        val miniAppService: MiniAppService = MiniAppServiceImp(injectionFactories[VDONetworkService::class to "MiniAppSdk"]?.invoke() as VDONetworkService)
        injectionFactories[MiniAppService::class to null] = { miniAppService }
        val permissionService: PermissionService = PermissionServiceImp(injectionFactories[VDONetworkService::class to "MiniAppSdk"]?.invoke() as VDONetworkService)
        injectionFactories[PermissionService::class to null] = { permissionService }
        // Both remote data sources take no constructor arguments, so they do not depend on the
        // network entries above.
        val permissionRemoteDataSource: PermissionRemoteDataSource = PermissionRemoteDataSourceImpl()
        injectionFactories[PermissionRemoteDataSource::class to null] = { permissionRemoteDataSource }
        val miniAppRemoteDataSource: MiniAppRemoteDataSource = MiniAppRemoteDataSourceImpl()
        injectionFactories[MiniAppRemoteDataSource::class to null] = { miniAppRemoteDataSource }
        // Each repository reads back the data source registered just before it; swapping these
        // pairs would leave the lookup empty and make the cast fail.
        val miniAppRepository: MiniAppRepository = MiniAppRepositoryImpl(injectionFactories[MiniAppRemoteDataSource::class to null]?.invoke() as MiniAppRemoteDataSource)
        injectionFactories[MiniAppRepository::class to null] = { miniAppRepository }
        val permissionRepository: PermissionRepository = PermissionRepositoryImpl(injectionFactories[PermissionRemoteDataSource::class to null]?.invoke() as PermissionRemoteDataSource)
        injectionFactories[PermissionRepository::class to null] = { permissionRepository }
        // The use cases take no constructor arguments, so their order relative to one another is
        // free, but they must still be registered before any caller resolves them.
        val getMiniAppPermissionStatusUseCase = GetMiniAppPermissionStatusUseCase()
        injectionFactories[GetMiniAppPermissionStatusUseCase::class to null] = { getMiniAppPermissionStatusUseCase }
        val updateMiniAppPermissionStatusUseCase = UpdateMiniAppPermissionStatusUseCase()
        injectionFactories[UpdateMiniAppPermissionStatusUseCase::class to null] = { updateMiniAppPermissionStatusUseCase }

        val getListMiniAppUseCase = GetListMiniAppUseCase()
        injectionFactories[GetListMiniAppUseCase::class to null] = { getListMiniAppUseCase }
        val getMiniAppUseCase = GetMiniAppUseCase()
        injectionFactories[GetMiniAppUseCase::class to null] = { getMiniAppUseCase }
        val getSimpleMiniAppUseCase = GetSimpleMiniAppUseCase()
        injectionFactories[GetSimpleMiniAppUseCase::class to null] = { getSimpleMiniAppUseCase }
        val loginMiniAppUseCase = LoginMiniAppUseCase()
        injectionFactories[LoginMiniAppUseCase::class to null] = { loginMiniAppUseCase }

        val downloadPdfUseCase = DownloadPdfUseCase()
        injectionFactories[DownloadPdfUseCase::class to null] = { downloadPdfUseCase }
        val getCmsUseCase = GetCmsUseCase()
        injectionFactories[GetCmsUseCase::class to null] = { getCmsUseCase }
    }
}
