/*
 * Adds SDK identity headers to each HTTP call. When the server answers 401 with status code
 * MAC-001, it logs in again once, blocking the thread, and retries the call. Login calls skip both
 * the headers and the refresh. A process-wide monitor makes concurrent failures share one refresh.
 */
package vn.dalriza.miniappsdk.v2.data.base

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import vn.dalriza.miniappsdk.common.core.ApiConst
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.dalriza.network2.model.VDONetworkResponse

class ApiInterceptor : Interceptor {
    private val sdkConfig: SdkConfig by SdkConfigInjectDelegate(null)
    private val loginMiniAppUseCase: LoginMiniAppUseCase by LoginMiniAppUseCaseInjectDelegate(null)
    private val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithHeaders = buildRequestWithSdkHeaders(originalRequest)

        // Login calls go out unchanged and are never inspected, so the re-login cannot recurse.
        if (isLoginRequest(originalRequest)) {
            return chain.proceed(originalRequest)
        }

        // This is true only on the thread that is running refreshTokenBlocking; its calls pass
        // through uninspected, so they cannot start a nested refresh.
        if (reAuthInProgress.get() == true) {
            return chain.proceed(requestWithHeaders)
        }

        return handlePotentialRefresh(
            chain = chain,
            originalRequest = originalRequest,
            response = chain.proceed(requestWithHeaders)
        )
    }

    /**
     * addHeader appends rather than replaces, so callers always pass the original request and
     * never one that already carries these headers.
     */
    private fun buildRequestWithSdkHeaders(originalRequest: Request): Request {
        return originalRequest.newBuilder().apply {
            addHeader(ApiConst.HEADER_API_KEY, sdkConfig.apiKey)
            addHeader(ApiConst.HEADER_OS_VERSION, MiniAppSdk.getInstance().osVersion.orEmpty())
            addHeader(ApiConst.HEADER_DEVICE_ID, MiniAppSdk.getInstance().deviceId.orEmpty())
            addHeader(ApiConst.HEADER_APP_VERSION, MiniAppSdk.getInstance().appVersion.orEmpty())
            if (sdkConfig.xValueToken.isNotBlank()) {
                addHeader(ApiConst.HEADER_X_VAULT_TOKEN, sdkConfig.xValueToken)
            }
        }.build()
    }

    private fun handlePotentialRefresh(
        chain: Interceptor.Chain,
        originalRequest: Request,
        response: Response
    ): Response {
        if (response.isSuccessful || response.body == null) return response

        val mediaType = response.body?.contentType()
        val responseBody = try {
            // peekBody buffers the body without consuming it; a read failure gives null, and the
            // response is then returned unchanged.
            response.peekBody(Long.MAX_VALUE).string()
        } catch (e: Exception) {
            Logger.e(TAG, e)
            null
        }

        return when {
            responseBody?.let { isNeedRefreshToken(response, it) } == true -> {
                // After a successful refresh, the failed response is closed to free its
                // connection, and the headers are rebuilt so the config values are read again. The
                // retry's response is not inspected, so there is at most one retry per call.
                if (refreshTokenBlocking()) {
                    response.close()
                    val retryRequest = buildRequestWithSdkHeaders(originalRequest)
                    chain.proceed(retryRequest)
                } else {
                    response.newBuilder().body(responseBody.toResponseBody(mediaType)).build()
                }
            }

            responseBody != null -> {
                response.newBuilder().body(responseBody.toResponseBody(mediaType)).build()
            }

            else -> response
        }
    }

    private fun isNeedRefreshToken(response: Response, responseBody: String): Boolean {
        return try {
            // Example: a 401 with {"status":{"code":"MAC-001"}} returns true; a 401 with another
            // code, a 403, or text that is not a JSON object returns false.
            val jsonObject = gson.fromJson(responseBody, JsonObject::class.java)
            val status = jsonObject.getAsJsonObject("status")
            response.code == 401 && status?.get("code")?.asString == "MAC-001"
        } catch (e: Exception) {
            Logger.e(TAG, e)
            false
        }
    }

    private fun isLoginRequest(request: Request): Boolean {
        return try {
            // This is a substring test on the full URL, so any host or query carrying this path
            // also matches.
            val path = request.url.toString()
            path.contains(ApiConst.LOGIN_PATH)
        } catch (e: Exception) {
            Logger.e(TAG, e)
            false
        }
    }

    private fun refreshTokenBlocking(): Boolean {
        // The first thread sets isRefreshing and logs in; later threads wait on the monitor and
        // reuse its result instead of logging in again.
        synchronized(refreshMonitor) {
            if (isRefreshing) {
                try {
                    // An interrupt ends the wait early, keeps the thread's interrupt flag set and
                    // reports the refresh as failed.
                    while (isRefreshing) (refreshMonitor as java.lang.Object).wait()
                } catch (_: InterruptedException) {
                    Thread.currentThread().interrupt()
                    return false
                }
                return lastRefreshSuccess
            }
            isRefreshing = true
        }

        var success = false
        try {
            reAuthInProgress.set(true)
            // Only a VDONetworkResponse.Success counts as a successful refresh.
            success = runBlocking {
                loginMiniAppUseCase.invoke() is VDONetworkResponse.Success
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
            success = false
        } finally {
            reAuthInProgress.set(false)
            synchronized(refreshMonitor) {
                lastRefreshSuccess = success
                isRefreshing = false
                (refreshMonitor as java.lang.Object).notifyAll()
            }
        }
        return success
    }

    companion object {
        const val TAG = "ApiInterceptor"

        @Volatile
        private var isRefreshing = false

        @Volatile
        private var lastRefreshSuccess = false

        /**
         * The flag is per thread, so a refresh running on one thread does not stop other threads'
         * responses from being inspected.
         */
        private val reAuthInProgress = object : ThreadLocal<Boolean>() {
            override fun initialValue() = false
        }

        private val refreshMonitor = Any()
    }
}
