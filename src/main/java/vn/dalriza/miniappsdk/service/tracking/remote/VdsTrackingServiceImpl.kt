/*
 * Posts a raw event payload to a fixed capture path on VDONetworkService and bridges its callback
 * into a suspend call. Unlike TrackingServiceImpl, the path is constant and headers, not form
 * fields, carry the metadata.
 */
package vn.dalriza.miniappsdk.service.tracking.remote

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

class VdsTrackingServiceImpl constructor(
    private val service: VDONetworkService
) : VdsTrackingService {
    override suspend fun pushEvent(
        data: ByteArray,
        contentEncoding: String,
        authorization: String
    ): VDONetworkResponse<String> {
        // The body goes out as given with a JSON content type; nothing here compresses it, so the
        // bytes must already match the declared contentEncoding.
        val req = VDORequest.Builder()
            .setPath("tracking-endpoint/v1/api/capture")
            .addHeader(VDORequestHeader("Content-Encoding", contentEncoding),
                VDORequestHeader("Authorization", authorization))
            .post(VDORequestBody.ByteArrayBody(data, "application/json"))
            .build()

        // Resumes with the value proceedResponse passes to its block.
        return suspendCancellableCoroutine { continuation ->
            service.execute(req, String::class.java, object : VDONetworkCallback<String> {
                override fun onResponse(response: VDONetworkResponse<String>) {
                    service.proceedResponse(response) {
                        continuation.resume(it)
                    }
                }
            }, null)
        }
    }

}
