/*
 * Declares the Retrofit endpoints the mini-app SDK calls on the app-center API: listing mini-apps,
 * reading one version, requesting to open a mini-app, logging in to one, and reading CMS data.
 * Every call is a suspend function that returns its payload wrapped in VDONetworkResponse, so
 * callers must run it inside a coroutine.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface MiniAppService {

    /**
     * Retrofit leaves null query values out of the URL, so a call with no arguments sends no
     * status, page or size filters.
     */
    @GET("app-center/api/v1/public/mini-apps")
    suspend fun getMiniAppList(
        @Query("status") miniAppStatus: Int? = null,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): VDONetworkResponse<GetListMiniAppResponseDto>


    /**
     * Both values fill the path segments, so the id and the version text pick the exact release.
     */
    @GET("app-center/api/v1/public/mini-apps/{id}/versions/{version}")
    suspend fun getSimpleMiniApp(
        @Path("id") miniAppId: Int,
        @Path("version") version: String
    ): VDONetworkResponse<GetMiniAppResponseDto>


    /**
     * The request object is sent as the POST body through the converter the Retrofit instance is
     * built with.
     */
    @POST("app-center/api/v1/public/open-api/request-open-mini-app")
    suspend fun getMiniApp(@Body request: GetMiniAppRequestDto) :  VDONetworkResponse<GetMiniAppResponseDto>


    @POST("app-center/api/v1/public/open-api/login")
    suspend fun loginMiniApp(@Body request: LoginMiniAppRequestDto) :  VDONetworkResponse<LoginMiniAppResponseDto>

    suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse>

}
