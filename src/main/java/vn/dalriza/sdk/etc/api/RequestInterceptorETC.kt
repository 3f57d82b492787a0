/*
 * Adds a fixed set of headers to every outgoing request, built from this interceptor's public
 * fields, and sends the request again while the server answers with a non-success status. Fields
 * are read on each intercept call, so reassigning one affects only later requests.
 */
package vn.dalriza.sdk.etc.api

import cymevan.getString
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Keep
class RequestInterceptorETC(clientId: String, clientSecret: String) : Interceptor {

    var clientId: String = clientId
    var clientSecret: String = clientSecret
    var language: String = "vi"
    /**
     * Evaluated once at construction, in UTC with millisecond precision and a literal trailing Z,
     * so every request reuses this value until the field is reassigned.
     */
    var timeStamp: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Calendar.getInstance().time)
    var signature: String = ""
    var authorization: String = "DalriZaAccessToken".getString("")
    var channelCode: String = "APP"

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .addHeader("Accept-Language", language)
            .addHeader("Timestamp", timeStamp)
            .addHeader("Client-Id", clientId)
            .addHeader("Client-Secret", clientSecret)
            .addHeader("Signature", signature)
            .addHeader("Authorization", authorization)
            .addHeader("Channel-Code", channelCode)
            .build()
        var response = chain.proceed(request)
        // retry up to 3 times while the response is unsuccessful
        var tryCount = 0
        // A request that never succeeds is sent four times and the fourth response is returned;
        // exceptions thrown by proceed are not caught here.
        while (!response.isSuccessful && tryCount < 3) {
            tryCount++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
