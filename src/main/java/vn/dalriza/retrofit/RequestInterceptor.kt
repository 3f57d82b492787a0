/*
 * Adds fixed content-type, language, channel and device headers to each OkHttp request, then
 * resends failures when retrying is on. Authorization is added only for a non-empty accessToken,
 * and X-SESSION-ID with User-Id only for a non-empty sessionId, whose value is encrypted with
 * publicKey through Crypto.encrypt.
 */
package vn.dalriza.retrofit

import android.os.Build
import androidx.annotation.Keep
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import vn.dalriza.retrofit.util.Crypto
import vn.dalriza.retrofit.util.Toolbox

@Keep
class RequestInterceptor(
    private val header: Header,
    private val isRetry: Boolean = true
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
            .addHeader("content-type", "application/json")
            .addHeader("Product", header.productName)
            .addHeader("Accept-Language", "vi")
            .addHeader("Authority-Party", "APP")
            .addHeader("Channel", "APP")
            .addHeader("type-os", "android")
            .addHeader("app-version", header.appVersion)
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("imei", header.imei)
            .apply {
                if (header.accessToken.isNotEmpty()) {
                    addHeader(
                        "Authorization",
                        "Bearer ${header.accessToken}"
                    )
                }
            }
            .addHeader(
                "X-Request-Id",
                Toolbox.getOrderId()
            )
            .apply {
                if (header.sessionId.isNotEmpty()) {
                    addHeader(
                        "X-SESSION-ID",
                        Crypto.encrypt(
                            header.sessionId,
                            header.publicKey,
                            false
                        )
                    )
                    addHeader("User-Id", header.phoneHead84)
                }
            }
        // Built once, so every retry resends the same request with the same X-Request-Id.
        val request = requestBuilder.build()
        var response = chain.proceed(request)
        // An exception from proceed is not caught and ends the call instead of retrying.
        if (!isRetry) return response
        // Retry unsuccessful responses up to 3 more times
        var retryCount = 0
        // Any non-2xx status counts as a failure; if all attempts fail, proceed runs four times
        // and the fourth response is returned.
        while (!response.isSuccessful && retryCount < 3) {
            retryCount++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
