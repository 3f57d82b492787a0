/*
 * Callbacks a display uses to push results, errors and native events back into the mini app's web
 * page.
 */
package vn.dalriza.miniappsdk.runtime

interface MiniAppDisplayListener {
    fun runNativeEventCallback(eventType: String, value: String)
    fun runSuccessCallback(callbackId: String, value: String)
    fun runErrorCallback(callbackId: String, errorMessage: String)
    fun runCustomErrorCallback(callbackId: String, errorMessage: String)
    fun sendToWebView(data: String)
}
