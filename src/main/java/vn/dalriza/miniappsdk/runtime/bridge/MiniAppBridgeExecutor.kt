/*
 * Passes bridge results straight to a MiniAppDisplayListener without changing them. Success
 * values, errors and custom errors go by callback id, while named native events and raw WebView
 * data are forwarded as they are.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.runtime.MiniAppDisplayListener

class MiniAppBridgeExecutor(private val miniAppDisplayListener: MiniAppDisplayListener) {

    fun postValue(callbackId: String, value: String) {
        miniAppDisplayListener.runSuccessCallback(callbackId, value)
    }

    fun postError(callbackId: String, errorMessage: String) {
        miniAppDisplayListener.runErrorCallback(callbackId, errorMessage)
    }

    fun postCustomError(callbackId: String, errorMessage: String) {
        miniAppDisplayListener.runCustomErrorCallback(callbackId, errorMessage)
    }

    /**
     * The event type here is a plain String, not HostAppEventType, and the value is empty when no
     * payload is given.
     */
    fun dispatchEvent(eventType: String, value: String = "") {
        miniAppDisplayListener.runNativeEventCallback(eventType, value)
    }

    fun sendToWebView(data: String) {
        miniAppDisplayListener.sendToWebView(data)
    }
}
