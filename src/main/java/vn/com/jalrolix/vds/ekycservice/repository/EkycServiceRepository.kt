/*
 * Declares the suspend operations an eKYC flow calls on the server: starting a session, submitting
 * each step, going back a step, sending a QR code, fetching a result by order id and loading CMS
 * data from a URL. Every parameter is nullable. Every result comes wrapped in VDONetworkResponse,
 * so callers must unwrap it.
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
import vn.dalriza.network2.model.VDONetworkResponse

interface EkycServiceRepository {
    suspend fun initEkycService(request: EkycBusinessRequest?): VDONetworkResponse<EkycBusinessResponse>
    /**
     * The step calls all take an ekycId and return SubmitEkycResponse, so one handler can process
     * the result of any of them.
     */
    suspend fun submitEkycService(ekycId: String?, request: SubmitEkycRequest?): VDONetworkResponse<SubmitEkycResponse>
    suspend fun submitTapchip(ekycId: String?, request: SubmitTapchipRequest?): VDONetworkResponse<SubmitEkycResponse>
    suspend fun backStep(ekycId: String?, request: BackRequest?): VDONetworkResponse<SubmitEkycResponse>
    suspend fun submitQR(ekycId: String?, request: QrCodeRequest?): VDONetworkResponse<SubmitEkycResponse>
    suspend fun getResultEkycService(orderId: String?): VDONetworkResponse<EkycResultResponse>
    suspend fun getCms(url: String?): VDONetworkResponse<MiniAppCmsDataResponse>

}
