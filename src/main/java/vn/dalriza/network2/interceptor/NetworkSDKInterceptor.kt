/*
 * Adds the fixed headers from the map, then the fresh headers, whose values are produced again on
 * every intercepted call, and sends the request. When isRetry is set, a non-2xx response is closed
 * and the same request is resent up to three times, so there are at most four attempts.
 */
package vn.dalriza.network2.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import vn.dalriza.network2.model.VDOFreshHeader

class NetworkSDKInterceptor(
        private val headers: Map<String, String>,
        private val freshHeaders: List<VDOFreshHeader> = listOf(),
        private val isRetry: Boolean
) :
        Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        headers.keys.forEach { requestBuilder.addHeader(it, headers[it]!!) }
        freshHeaders.forEach {
            // Removing first makes the fresh value replace a header of that key from the map or
            // the original request, rather than adding a second one.
            requestBuilder.removeHeader(it.key)
            requestBuilder.addHeader(it.key, it.provideValue())
        }
        val request = requestBuilder.build()
        var response = chain.proceed(request)
        if (!isRetry) {
            return response
        }
        var tryCount = 0
        while (!response.isSuccessful && tryCount < 3) {
            tryCount++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
