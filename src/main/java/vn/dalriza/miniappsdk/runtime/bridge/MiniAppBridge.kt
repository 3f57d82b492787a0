/*
 * Declares the contract between a mini-app WebView and the native SDK: one entry receives messages
 * from the page, and the rest send data, host events, lifecycle changes and back presses to it.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.webkit.JavascriptInterface
import vn.dalriza.miniappsdk.common.core.HostAppEventType
import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle

interface MiniAppBridge {
    /**
     * The annotation lets page scripts call this method, and Android runs such calls off the main
     * thread.
     */
    @JavascriptInterface
    fun miniappWebviewToSdk(data: String)
    fun dispatchNativeEvent(eventType: HostAppEventType, value: String = "")
    fun sendToWebView(data: String)

    fun observeLifecycle(miniAppKey: String, miniAppLifecycle: MiniAppLifecycle)

    fun dispatchOnResumeEvent()

    fun dispatchOnPauseEvent()

    fun dispatchOnStopEvent()

    fun dispatchOnStartEvent()

    fun dispatchOnBackPressed()
}
