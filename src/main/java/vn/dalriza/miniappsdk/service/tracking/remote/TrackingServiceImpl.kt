/*
 * Turns a TrackingInfo into a form-encoded POST and runs it on VDONetworkService, bridging the
 * callback API into a suspend call. The request path is read from the tracking data itself, so
 * each event can target a different endpoint.
 */
package vn.dalriza.miniappsdk.service.tracking.remote

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

class TrackingServiceImpl constructor(
    private val service: VDONetworkService
) : TrackingService {
    override suspend fun sendTracking(data: TrackingInfo, deviceIdentifierParam: Pair<String, String>): VDONetworkResponse<String> {

        // Missing data, url or tokens become empty strings instead of failing;
        // deviceIdentifierParam goes last, so a key equal to "app_token" would replace the token
        // in mapOf.
        val req = VDORequest.Builder()
            .setPath(data.data?.url ?: "")
            .post(
                VDORequestBody.FormEncoded(
                    mapOf(
                        "app_token" to (data.data?.appToken ?: ""),
                        "event_token" to (data.data?.eventToken ?: ""),
                        deviceIdentifierParam
                    )
                )
            )
            .build()

        // Suspends until onResponse fires, then resumes with the value proceedResponse passes to
        // its block.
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
