/*
 * What the display sends into a mini app page: callback results, native events, raw bridge
 * messages, and the page's pause and resume.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

interface WebViewListener {
    fun runSuccessCallback(callbackId: String, value: String)
    fun runErrorCallback(callbackId: String, errorMessage: String)
    fun runCustomErrorCallback(callbackId: String, errorMessage: String)
    fun runNativeEventCallback(eventType: String, value: String)
    fun sendToWebView(data: String)
    fun pause()
    fun resume()
}
