/*
 * Declares the mini-app operations the SDK needs, each suspending and returning a
 * VDONetworkResponse that wraps a response type. Callers get a Success or an Error and do not see
 * the transport format.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo

import unnamed.LoginMiniAppResponse

import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface MiniAppRepository {
    /**
     * versionCode defaults to null, so callers may omit it; the implementation passes it on to the
     * data source unchanged.
     */
    suspend fun getMiniApp(partnerKey: String, miniAppKey: String, versionCode: String? = null): VDONetworkResponse<GetMiniAppResponse>
    suspend fun getSimpleMiniAppManifest(miniAppId: Int, version: String): VDONetworkResponse<GetMiniAppResponse>
    suspend fun loginMiniApp(partnerKey: String, secretId: String): VDONetworkResponse<LoginMiniAppResponse>
    suspend fun getListMiniApp(miniAppStatus: Int?, page: Int?, size: Int?): VDONetworkResponse<GetListMiniAppResponse>
    suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse>
}
