/*
 * Rewrites every outgoing OkHttp request to carry a token header and, when present, an
 * x_request_id header. In debug mode it records the built request's text in DataHolder before
 * passing it down the chain.
 */
package com.jalrolix.ekyc.data.network.interceptor

import com.jalrolix.ekyc.utils.DataHolder
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Class KycInterceptor dùng trong việc interceptor
 */
class KycInterceptor @Inject constructor(
    private val authToken: String,
    private val requestId: String?,
    private val debugEnabled: Boolean
    ): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing token header instead of adding a second one.
        var request = chain.request()
            .newBuilder()
            .header("token", authToken)
        // A null or blank id is left out rather than sent as an empty header.
        if(!requestId.isNullOrBlank()) {
            request.header("x_request_id", requestId)
        }
        val builtRequest = request.build().apply {
            if (debugEnabled) {
                DataHolder.addRequest(this.toString())
            }
        }
        return chain.proceed(builtRequest)
    }

    companion object

}
