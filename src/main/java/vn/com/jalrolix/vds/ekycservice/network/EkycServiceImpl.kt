/*
 * Exposes each eKYC endpoint of EkycApiService as a suspend function over the callback-based
 * VDONetworkService. Each method builds a VDORequest, either a POST whose body is the request
 * object or a GET, and passes it to service.execute with the class of the expected response. It
 * then suspends in suspendCancellableCoroutine until the callback fires. The callback passes the
 * response to service.proceedResponse, and the continuation resumes only inside the block given to
 * it. If proceedResponse never runs that block, the caller stays suspended until its coroutine is
 * cancelled.
 */
package vn.com.jalrolix.vds.ekycservice.network

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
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
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

/**
 * All requests go through the injected service. The class itself keeps no other state, so
 * concurrent calls do not interfere here.
 */
class EkycServiceImpl(val service: VDONetworkService) : EkycApiService {
    /**
     * Sends the business request as a POST to the fixed init path. The reply is parsed as
     * EkycBusinessResponse.
     */
    override suspend fun initEkyc(request: EkycBusinessRequest): VDONetworkResponse<EkycBusinessResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/init").post(VDORequestBody.ObjectBody(request))
                .build()
        // No cancellation handler is registered, so cancelling the caller does not touch the
        // request already handed to execute. kotlinx ignores a later resume on a cancelled
        // continuation.
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                EkycBusinessResponse::class.java,
                object : VDONetworkCallback<EkycBusinessResponse> {
                    override fun onResponse(response: VDONetworkResponse<EkycBusinessResponse>) {
                        service.proceedResponse(response) {
                            // Resuming the same continuation a second time throws
                            // IllegalStateException. The callback must therefore deliver at most
                            // one response per request.
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * The ekycId is spliced between the base path and "/submit". For example, an ekycId of "abc"
     * gives the path ekyc/business/public/api/v1/ekyc/abc/submit.
     */
    override suspend fun submitEkyc(ekycId: String, request: SubmitEkycRequest): VDONetworkResponse<SubmitEkycResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/" + ekycId + "/submit").post(VDORequestBody.ObjectBody(request))
                .build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                SubmitEkycResponse::class.java,
                object : VDONetworkCallback<SubmitEkycResponse> {
                    override fun onResponse(response: VDONetworkResponse<SubmitEkycResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Uses the same submit path and response type as submitEkyc. Only the serialized body type,
     * SubmitTapchipRequest, differs.
     */
    override suspend fun submitTapchip(
        ekycId: String,
        request: SubmitTapchipRequest
    ): VDONetworkResponse<SubmitEkycResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/" + ekycId + "/submit").post(VDORequestBody.ObjectBody(request))
                .build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                SubmitEkycResponse::class.java,
                object : VDONetworkCallback<SubmitEkycResponse> {
                    override fun onResponse(response: VDONetworkResponse<SubmitEkycResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Posts a BackRequest to the same submit path as the other submit calls. The outcome is parsed
     * as SubmitEkycResponse.
     */
    override suspend fun backStep(
        ekycId: String,
        request: BackRequest
    ): VDONetworkResponse<SubmitEkycResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/" + ekycId + "/submit").post(VDORequestBody.ObjectBody(request))
                .build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                SubmitEkycResponse::class.java,
                object : VDONetworkCallback<SubmitEkycResponse> {
                    override fun onResponse(response: VDONetworkResponse<SubmitEkycResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Posts the QR payload to the shared submit path. This is the fourth method that targets that
     * path.
     */
    override suspend fun submitQR(
        ekycId: String,
        request: QrCodeRequest
    ): VDONetworkResponse<SubmitEkycResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/" + ekycId + "/submit").post(VDORequestBody.ObjectBody(request))
                .build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                SubmitEkycResponse::class.java,
                object : VDONetworkCallback<SubmitEkycResponse> {
                    override fun onResponse(response: VDONetworkResponse<SubmitEkycResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Issues a GET with no body, putting orderId directly after the ekyc base path. For example,
     * an orderId of "42" requests ekyc/business/public/api/v1/ekyc/42.
     */
    override suspend fun getResultEkyc(orderId: String): VDONetworkResponse<EkycResultResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath("ekyc/business/public/api/v1/ekyc/" + orderId).get()
                .build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                EkycResultResponse::class.java,
                object : VDONetworkCallback<EkycResultResponse> {
                    override fun onResponse(response: VDONetworkResponse<EkycResultResponse>) {
                        // The reply is parsed into EkycResultResponse rather than the submit
                        // response type.
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * The caller's string is used unchanged as the request path, with no eKYC prefix added.
     */
    override suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse> {
        val vdoRequest =
            VDORequest.Builder().setPath(url).get().build()
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                vdoRequest,
                MiniAppCmsDataResponse::class.java,
                object : VDONetworkCallback<MiniAppCmsDataResponse> {
                    override fun onResponse(response: VDONetworkResponse<MiniAppCmsDataResponse>) {
                        // Resumes with whatever value proceedResponse hands to the block, typed as
                        // a MiniAppCmsDataResponse.
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                },
                null
            )
        }
    }
}
