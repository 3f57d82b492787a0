/*
 * Builds a form-encoded POST that reports a tracking event and wraps the resulting OkHttp call in
 * a VDOCall that reads the reply as a String.
 */
package vn.com.jalrolix.vds.ekycservice.network

import okhttp3.Call

import vn.dalriza.network2.call.VDOCall
import vn.dalriza.network2.call.VDOCallImpl
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkService

internal class AdjustTrackingApiServiceImpl(private val service: VDONetworkService) :
    VDOAdjustTrackingApiService {
    override fun sendEkycServiceEvent(
        url: String?,
        appToken: String,
        eventToken: String,
        authToken: String,
        idfv: String
    ): VDOCall<String> {
        // The url becomes the request path, and the form fields are app_token, event_token and
        // idfv.
        val request = VDORequest.Builder()
            .setPath(url.orEmpty())
            .post(
                VDORequestBody.FormEncoded(
                    mapOf(
                        "app_token" to appToken,
                        "event_token" to eventToken,
                        "idfv" to idfv
                    )
                )
            )
            .build()
        val call: Call = service.execute(request, String::class.java)
        // The wrapper reuses the service's status-check flag and status-code handler, so this
        // reply is judged by the same rules as the service's other calls; the last argument is
        // null.
        return VDOCallImpl(
            call,
            String::class.java,
            service.isNeedToCheckStatus,
            service.statusCodeHandler,
            null
        )
    }
}
