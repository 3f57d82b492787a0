/*
 * Declares suspending remote calls for mini-app data: lookups of a single mini app, partner login,
 * a paged list and CMS content fetched from a URL. Every result comes back wrapped in
 * VDONetworkResponse.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface MiniAppRemoteDataSource {
    suspend fun getSimpleMiniApp(
        miniAppId: Int,
        version: String
    ): VDONetworkResponse<GetMiniAppResponseDto>

    suspend fun loginMiniApp(
        partnerKey: String,
        secretId: String
    ): VDONetworkResponse<LoginMiniAppResponseDto>

    /**
     * All three filters default to null, so callers may leave out any of them.
     */
    suspend fun getMiniAppList(
        miniAppStatus: Int? = null,
        page: Int? = null,
        size: Int? = null
    ): VDONetworkResponse<GetListMiniAppResponseDto>
    /**
     * versionCode is optional and defaults to null, unlike getSimpleMiniApp, where a version is
     * required.
     */
    suspend fun getMiniApp(partnerKey: String, miniAppKey: String, versionCode: String? = null): VDONetworkResponse<GetMiniAppResponseDto>

    suspend fun getCms(
        url: String
    ): VDONetworkResponse<MiniAppCmsDataResponse>
}
