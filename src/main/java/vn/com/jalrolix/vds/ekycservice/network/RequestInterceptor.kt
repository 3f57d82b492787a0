/*
 * Adds the fixed and per-session headers to every outgoing OkHttp request and, unless isRetry is
 * false, resends a request whose reply is not successful. The header values come from the Header
 * given at construction.
 */
package vn.com.jalrolix.vds.ekycservice.network

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

import vn.dalriza.retrofit.util.Crypto
import vn.dalriza.retrofit.util.Toolbox

internal class RequestInterceptor(
    private val header: Header,
    private val isRetry: Boolean = true
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .addHeader("content-type", "application/json")
            .addHeader("Product", header.productName)
            .addHeader("Accept-Language", "vi")
            .addHeader("Authority-Party", "APP")
            .addHeader("Channel", header.channel)
            .addHeader("type-os", "android")
            .addHeader("app-version", header.appVersion)
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("imei", header.imei)
        if (header.accessToken.isNotEmpty())
            newRequest.addHeader("Authorization", "Bearer ${header.accessToken}")
        // The X-Request-Id is generated once per intercepted request, so every retry below sends
        // the same id.
        newRequest.addHeader("X-Request-Id", Toolbox.getOrderId())
        // The encrypted session id and header.phoneHead84 as User-Id are added only when sessionId
        // is non-empty.
        if (header.sessionId.isNotEmpty()) {
            val encryptedSessionId = Crypto.encrypt(header.sessionId, header.publicKey, false)
            newRequest.addHeader("X-SESSION-ID", encryptedSessionId)
            newRequest.addHeader("User-Id", header.phoneHead84)
        }
        val retryRequest = newRequest.build()
        var response = chain.proceed(retryRequest)
        if (!isRetry) return response
        // Retry unsuccessful responses up to 3 more times
        var tryCount = 0
        // A reply outside 2xx is retried up to three more times, four attempts in all. Each failed
        // reply is closed before resending, and the last reply is returned even if it also failed.
        while (!response.isSuccessful && tryCount < 3) {
            tryCount++
            response.close()
            response = chain.proceed(retryRequest)
        }
        return response
    }
}
