/*
 * Turns the callback-based network service into suspend functions. Each method builds a request
 * and hands it to service.execute along with the expected response class. It then suspends until
 * the callback fires. The callback passes the response through service.proceedResponse, and the
 * block given to proceedResponse resumes the coroutine, so the caller receives a single
 * VDONetworkResponse.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

class KeyExchangeAPIImpl(private val service: VDONetworkService) : KeyExchangeAPI {
    override suspend fun initiate(): VDONetworkResponse<KeyInitiateResponse> {
        // The coroutine stays suspended until the block passed to proceedResponse runs; that block
        // is the only place that resumes it.
        return suspendCancellableCoroutine { continuation ->
            val request = VDORequest.Builder()
                .setPath("webappv2/miniapp-be/public/api/v1/dh/initiate")
                .get()
                .build()

            // The class object passed here matches the callback's type parameter, so execute knows
            // which response type to produce.
            service.execute(request, KeyInitiateResponse::class.java,
                object : VDONetworkCallback<KeyInitiateResponse> {
                    override fun onResponse(response: VDONetworkResponse<KeyInitiateResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                }, null)
        }
    }

    override suspend fun exchange(data: ExchangeRequest): VDONetworkResponse<KeyExchangeResponse> {
        return suspendCancellableCoroutine { continuation ->
            val request = VDORequest.Builder()
                .setPath("webappv2/miniapp-be/public/api/v1/dh/exchange")
                .post(VDORequestBody.ObjectBody(data))
                .build()

            service.execute(request, KeyExchangeResponse::class.java,
                object : VDONetworkCallback<KeyExchangeResponse> {
                    override fun onResponse(response: VDONetworkResponse<KeyExchangeResponse>) {
                        service.proceedResponse(response){
                            continuation.resume(it)
                        }
                    }
                }, null)
        }
    }
}
