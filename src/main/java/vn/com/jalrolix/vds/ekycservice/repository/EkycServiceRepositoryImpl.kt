/*
 * Implements EkycServiceRepository by passing every call one-to-one to the injected
 * EkycApiService, with no validation, caching or mapping in between. Arguments, including nulls,
 * reach the API unchanged, and the API's response is returned as is. Nothing here catches
 * exceptions, so any failure thrown by apiService reaches the caller's coroutine.
 */
package vn.com.jalrolix.vds.ekycservice.repository

import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycResultResponse
import vn.com.jalrolix.vds.ekycservice.model.MiniAppCmsDataResponse
import vn.com.jalrolix.vds.ekycservice.model.QrCodeRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycResponse
import vn.com.jalrolix.vds.ekycservice.model.SubmitTapchipRequest
import vn.com.jalrolix.vds.ekycservice.network.EkycApiService
import vn.dalriza.network2.model.VDONetworkResponse

/**
 * The only dependency comes through the constructor, so a different EkycApiService, such as a fake
 * in tests, can be supplied.
 */
class EkycServiceRepositoryImpl(
    private val apiService: EkycApiService
) : EkycServiceRepository {

    /**
     * The names differ between the two layers: initEkycService calls initEkyc, submitEkycService
     * calls submitEkyc and getResultEkycService calls getResultEkyc.
     */
    override suspend fun initEkycService(request: EkycBusinessRequest?): VDONetworkResponse<EkycBusinessResponse> {
        return apiService.initEkyc(request!!)
    }

    override suspend fun submitEkycService(
        ekycId: String?,
        request: SubmitEkycRequest?
    ): VDONetworkResponse<SubmitEkycResponse> {
        return apiService.submitEkyc(ekycId!!, request!!)
    }

    override suspend fun submitTapchip(
        ekycId: String?,
        request: SubmitTapchipRequest?
    ): VDONetworkResponse<SubmitEkycResponse> {
        return apiService.submitTapchip(ekycId!!, request!!)
    }

    override suspend fun backStep(
        ekycId: String?,
        request: BackRequest?
    ): VDONetworkResponse<SubmitEkycResponse> {
        return apiService.backStep(ekycId!!, request!!)
    }

    override suspend fun submitQR(
        ekycId: String?,
        request: QrCodeRequest?
    ): VDONetworkResponse<SubmitEkycResponse> {
        return apiService.submitQR(ekycId!!, request!!)
    }

    override suspend fun getResultEkycService(orderId: String?): VDONetworkResponse<EkycResultResponse> {
        return apiService.getResultEkyc(orderId!!)
    }

    /**
     * The url is passed untouched, so whatever address it holds goes straight to
     * apiService.getCms.
     */
    override suspend fun getCms(url: String?): VDONetworkResponse<MiniAppCmsDataResponse> {
        return apiService.getCms(url!!)
    }
}
