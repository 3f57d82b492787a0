/*
 * One configured HTTP client of the network layer: a base URL, the process-wide setup of
 * VDONetworkSDK (headers, interceptors, token provider, status handlers, retry) and what the
 * Builder adds to it. execute joins the request's path to the base URL and runs it; with a
 * callback it runs asynchronously and hands the result to the callback, without one it returns the
 * OkHttp call for the caller to run. proceedResponse passes a result on to the caller's block.
 */
package vn.dalriza.network2.service

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import vn.dalriza.network2.VDONetworkSDK
import vn.dalriza.network2.call.VDOCall
import vn.dalriza.network2.call.VDOCallImpl
import vn.dalriza.network2.config.VDONetworkConfig
import vn.dalriza.network2.interceptor.AuthInterceptor
import vn.dalriza.network2.interceptor.NetworkSDKInterceptor
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.tokenprovider.VDOTokenProvider
import vn.dalriza.network2.utils.buildUrl

class VDONetworkService private constructor(
    val baseUrl: String,
    private val client: OkHttpClient,
    val isNeedToCheckStatus: Boolean,
    val statusCodeHandler: VDOStatusCodeHandlerContainer
) {

    fun execute(request: VDORequest, successClazz: Class<*>): Call =
        client.newCall(request.requestBuilder.url(baseUrl.buildUrl(request.path)).tag(request.tag).build())

    fun <S> execute(
        request: VDORequest,
        successClazz: Class<S>,
        callback: VDONetworkCallback<S>,
        successType: Type?
    ): VDOCall<S> {
        val call = VDOCallImpl(execute(request, successClazz), successClazz, isNeedToCheckStatus, statusCodeHandler, successType)
        call.enqueue(callback)
        return call
    }

    fun <T> proceedResponse(response: VDONetworkResponse<T>, block: (VDONetworkResponse<T>) -> Unit) {
        block(response)
    }

    class Builder {
        private var baseUrl: String = VDONetworkSDK.getDefaultBaseUrl()
        private var sdkConfig: VDONetworkConfig.SdkConfig? = null
        private val headers = LinkedHashMap<String, String>()
        private val interceptors = ArrayList<Interceptor>()
        private val statusHandlers = ArrayList<VDOResponseStatusCodeHandler>()
        private var tokenProvider: VDOTokenProvider? = null
        private var needToCheckStatus = false
        private var httpLog = false

        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun withSdkConfig(sdkConfig: VDONetworkConfig.SdkConfig) = apply { this.sdkConfig = sdkConfig }

        fun addHeader(header: VDORequestHeader) = apply { headers[header.key] = header.value }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun addAuthInterceptor(tokenProvider: VDOTokenProvider) = apply { this.tokenProvider = tokenProvider }

        fun addStatusHandler(handler: VDOResponseStatusCodeHandler) = apply { statusHandlers.add(handler) }

        fun needToCheckStatus(needToCheckStatus: Boolean) = apply { this.needToCheckStatus = needToCheckStatus }

        fun enableHttpLog() = apply { httpLog = true }

        /**
         * The SDK-wide headers come first and the builder's own override them by key. Only one
         * interceptor retries: the auth interceptor when there is a token provider, otherwise the
         * header interceptor.
         */
        fun build(): VDONetworkService {
            val isRetry = sdkConfig?.isRetry ?: VDONetworkSDK.config.isRetry
            val provider = tokenProvider ?: VDONetworkSDK.tokenProvider
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(NetworkSDKInterceptor(VDONetworkSDK.headers + headers, isRetry = isRetry && provider == null))
                .apply {
                    provider?.let { addInterceptor(AuthInterceptor(it, isRetry)) }
                    (VDONetworkSDK.interceptors + interceptors).forEach { addInterceptor(it) }
                    if (httpLog) addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                }
                .build()
            return VDONetworkService(
                baseUrl.trimEnd('/'),
                client,
                needToCheckStatus,
                VDOStatusCodeHandlerContainer(VDONetworkSDK.statusCodeHandler + statusHandlers)
            )
        }
    }
}
