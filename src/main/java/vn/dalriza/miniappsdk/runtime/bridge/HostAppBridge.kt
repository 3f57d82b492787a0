/*
 * Declares the calls the mini-app runtime makes into the host app. Only getUserData has to be
 * implemented, and every other method has a do-nothing default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle
import vn.dalriza.miniappsdk.common.core.MiniAppLocation

interface HostAppBridge {
    fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit)
    fun observeLifecycle(miniAppKey: String, miniAppLifecycle: MiniAppLifecycle) {
        // No-op
    }
    fun tearDown() {
        // No-op
    }
    fun expiredSession(miniAppKey: String, data: Map<String, Any>) {
        // No-op
    }
    fun paymentStart(miniAppKey: String, request: String) {
        // No-op
    }
    fun paymentRequest(miniAppKey: String, data: Map<String, Any>) {
        // No-op
    }
    fun paymentEnd(miniAppKey: String, request: String) {
        // No-op
    }
    /**
     * The default of false reports the message as not handled, and returning true claims it.
     */
    fun intercept(message: String, miniAppCallbackDelegate: MiniAppBridgeExecutor): Boolean = false
    fun getLocation(resultHandler: (MiniAppLocation) -> Unit) {
        // No-op
    }
    fun onReturnHome(miniAppKey: String, data: String?) {
        // No-op
    }
    /**
     * This suspends, and the default of null means no ad id is available.
     */
    suspend fun provideAdId(): String? = null
}
