/*
 * Declares the Retrofit suspend endpoints for the eKYC business flow: fetching CMS data, starting
 * a session, submitting steps and reading the result. Every reply comes wrapped in
 * VDONetworkResponse. The step endpoints are keyed by an ekycId path value.
 */
package vn.com.jalrolix.vds.ekycservice.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycResultResponse
import vn.com.jalrolix.vds.ekycservice.model.MiniAppCmsDataResponse
import vn.com.jalrolix.vds.ekycservice.model.QrCodeRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycResponse
import vn.com.jalrolix.vds.ekycservice.model.SubmitTapchipRequest
import vn.dalriza.network2.model.VDONetworkResponse

interface EkycApiService {

    @GET
    suspend fun getCms(@Url url: String): VDONetworkResponse<MiniAppCmsDataResponse>

    @POST("ekyc/business/public/api/v1/ekyc/init")
    suspend fun initEkyc(@Body request: EkycBusinessRequest): VDONetworkResponse<EkycBusinessResponse>

    /**
     * submitQR, backStep, submitEkyc and submitTapchip all post to the same submit path, so only
     * the request body type sets apart which step is sent.
     */
    @POST("ekyc/business/public/api/v1/ekyc/{ekycId}/submit")
    suspend fun submitQR(
        @Path("ekycId") ekycId: String,
        @Body request: QrCodeRequest
    ): VDONetworkResponse<SubmitEkycResponse>

    @POST("ekyc/business/public/api/v1/ekyc/{ekycId}/submit")
    suspend fun backStep(
        @Path("ekycId") ekycId: String,
        @Body request: BackRequest
    ): VDONetworkResponse<SubmitEkycResponse>

    @POST("ekyc/business/public/api/v1/ekyc/{ekycId}/submit")
    suspend fun submitEkyc(
        @Path("ekycId") ekycId: String,
        @Body request: SubmitEkycRequest
    ): VDONetworkResponse<SubmitEkycResponse>

    /**
     * The result is looked up by orderId rather than by the ekycId that the submit calls use.
     */
    @GET("ekyc/business/public/api/v1/ekyc/{orderId}")
    suspend fun getResultEkyc(
        @Path("orderId") orderId: String
    ): VDONetworkResponse<EkycResultResponse>

    @POST("ekyc/business/public/api/v1/ekyc/{ekycId}/submit")
    suspend fun submitTapchip(
        @Path("ekycId") ekycId: String,
        @Body request: SubmitTapchipRequest
    ): VDONetworkResponse<SubmitEkycResponse>

}
