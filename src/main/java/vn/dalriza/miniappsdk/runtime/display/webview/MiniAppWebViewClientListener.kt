/*
 * Page loading events that MiniAppWebViewClient reports to the screen hosting the web view.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

interface MiniAppWebViewClientListener {
    fun onErrorListener(message: String, url: String?)
    fun onPageStarted(url: String?)
    fun onPageFinished(url: String?)
}
