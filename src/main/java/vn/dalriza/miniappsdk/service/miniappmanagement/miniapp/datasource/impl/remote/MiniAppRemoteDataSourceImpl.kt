/*
 * Implements the remote data source by passing every call to a MiniAppService that is looked up
 * once, when the object is built, in the shared injectionFactories map. Credentials and keys are
 * packed into request DTOs before the call. Ids, versions, paging values and URLs pass straight
 * through. No response is inspected or changed here, so reading success and error out of
 * VDONetworkResponse is left to callers. A MiniAppService factory must be registered before this
 * class is instantiated.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource.impl.remote

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource.MiniAppRemoteDataSource
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.service.MiniAppService
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

internal class MiniAppRemoteDataSourceImpl : MiniAppRemoteDataSource {

    // Resolved from the registered factory keyed by (class, no qualifier)
    private val miniAppService =
        injectionFactories[Pair(MiniAppService::class, null)]?.invoke() as MiniAppService

    override suspend fun getSimpleMiniApp(
        miniAppId: Int,
        version: String
    ): VDONetworkResponse<GetMiniAppResponseDto> {
        return miniAppService.getSimpleMiniApp(miniAppId = miniAppId, version = version)
    }

    override suspend fun loginMiniApp(
        partnerKey: String,
        secretId: String
    ): VDONetworkResponse<LoginMiniAppResponseDto> {
        // The constructor arguments are positional, so their order must match
        // LoginMiniAppRequestDto: partnerKey, then secretId.
        return miniAppService.loginMiniApp(
            LoginMiniAppRequestDto(
                partnerKey,
                secretId
            )
        )
    }

    override suspend fun getMiniAppList(
        miniAppStatus: Int?,
        page: Int?,
        size: Int?
    ): VDONetworkResponse<GetListMiniAppResponseDto> {
        return miniAppService.getMiniAppList(miniAppStatus, page, size)
    }

    override suspend fun getMiniApp(
        partnerKey: String,
        miniAppKey: String,
        versionCode: String?
    ): VDONetworkResponse<GetMiniAppResponseDto> {
        // versionCode is forwarded even when null, so the request DTO and the service decide how
        // an absent version is sent.
        return miniAppService.getMiniApp(
            GetMiniAppRequestDto(partnerKey, miniAppKey, versionCode)
        )
    }

    override suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse> {
        return miniAppService.getCms(url)
    }

}
