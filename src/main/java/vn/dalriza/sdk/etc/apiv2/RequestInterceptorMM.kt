/*
 * OkHttp interceptor that adds a fixed set of headers to every outgoing request and resends it
 * while the response is unsuccessful. Header values are fields set when the interceptor is built,
 * so all requests through one instance share them.
 */
package vn.dalriza.sdk.etc.apiv2

import cymevan.getString
import androidx.annotation.Keep
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Keep
class RequestInterceptorMM(
    clientId: String,
    clientSecret: String,
    orderId: String,
) : Interceptor {
    var clientId: String
    var clientSecret: String
    var language = "vi"
    var orderId: String
    /**
     * Computed once at construction as a UTC ISO-8601 string, so every request from this instance,
     * retries included, sends the same Timestamp.
     */
    var timeStamp: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(
        Calendar.getInstance().time)
    var signature = ""
    var authorization: String = "DalriZaAccessToken".getString("")
    var channelCode = "APP"

    init {
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.orderId = orderId
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder = originalRequest.newBuilder()
            .addHeader("Accept-Language", language)
            .addHeader("Timestamp", timeStamp)
            .addHeader("Client-Id", clientId)
            .addHeader("Client-Secret", clientSecret)
            .addHeader("Signature", signature)
            .addHeader("Authorization", authorization)
            .addHeader("Channel-Code", channelCode)
            .addHeader("Order-Id", orderId)
        val newRequest: Request = builder.build()
        var response = chain.proceed(newRequest)
        var tryCount: Int = 0
        // Allows up to three retries after the first attempt, so four calls at most. For example,
        // a server that answers 500 every time is hit four times, and that last response is
        // returned. Each discarded response is closed first.
        while (!response.isSuccessful && tryCount < 3) {
            // retry the request
            response.close()
            response = chain.proceed(newRequest)
            tryCount++
        }
        return response
    }
}
