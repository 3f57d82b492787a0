/*
 * Keeps one process-wide network setup in a singleton that callers fill through chained methods,
 * each of which changes shared state and returns the same object. The config, headers,
 * interceptors, status code handlers and token provider are internal vars, so other code in the
 * module can read them. Nothing here is synchronized, so setup should finish before requests
 * start.
 */
package vn.dalriza.network2

import okhttp3.Interceptor
import vn.dalriza.network2.config.VDONetworkConfig.AppConfig
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler
import vn.dalriza.network2.tokenprovider.VDOTokenProvider

object VDONetworkSDK {
    const val version = "1.0.3"
    const val buildNumber = "100"

    internal var config = AppConfig()
    internal var headers = HashMap<String, String>()
    internal var interceptors = listOf<Interceptor>()
    internal var statusCodeHandler = ArrayList<VDOResponseStatusCodeHandler>()
    internal var tokenProvider: VDOTokenProvider? = null

    fun getDefaultBaseUrl(): String {
        // Reads from whatever config is current, so the result changes after withConfigs.
        return config.appEnvironment.defaultBaseUrl
    }

    fun withConfigs(config: AppConfig): VDONetworkSDK {
        VDONetworkSDK.config = config
        return this
    }

    fun addHeaders(headers: List<VDORequestHeader>): VDONetworkSDK {
        headers.forEach {
            // A repeated key overwrites the earlier value, and no method removes headers.
            VDONetworkSDK.headers[it.key] = it.value
        }
        return this
    }

    fun addStatusCodeHandler(statusCodeHandler: VDOResponseStatusCodeHandler): VDONetworkSDK {
        this.statusCodeHandler.add(statusCodeHandler)
        return this
    }

    fun addStatusCodeHandler(statusCodeHandler: List<VDOResponseStatusCodeHandler>): VDONetworkSDK {
        this.statusCodeHandler.addAll(statusCodeHandler)
        return this
    }

    fun addTokenProvider(tokenProvider: VDOTokenProvider): VDONetworkSDK {
        // Replaces any earlier provider, so only the last one is kept.
        this.tokenProvider = tokenProvider
        return this
    }

    fun addInterceptors(interceptors: List<Interceptor>): VDONetworkSDK {
        this.interceptors = VDONetworkSDK.interceptors + interceptors
        // distinct keeps the first occurrence by equals, so adding the same interceptor twice
        // leaves it once, in its original position.
        this.interceptors = this.interceptors.distinct()
        return this
    }
}
