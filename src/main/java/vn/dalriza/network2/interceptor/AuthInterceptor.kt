/*
 * Adds a bearer Authorization header when the token provider returns a non-empty token, then sends
 * the request. When isRetry is set, an unsuccessful response is closed and the same built request
 * is sent again, up to three more times.
 */
package vn.dalriza.network2.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import vn.dalriza.network2.tokenprovider.VDOTokenProvider

class AuthInterceptor(private val tokenProvider: VDOTokenProvider, private val isRetry: Boolean) :
        Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        if (!tokenProvider.provideToken().isNullOrEmpty())
                requestBuilder.addHeader("Authorization", "Bearer ${tokenProvider.provideToken()}")
        val request = requestBuilder.build()
        var response = chain.proceed(request)
        if (!isRetry) {
            return response
        }
        var tryCount = 0
        // isSuccessful means a 2xx code, so a request that keeps failing is sent four times in all
        // and the last response is returned.
        while (!response.isSuccessful && tryCount < 3) {
            tryCount++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
