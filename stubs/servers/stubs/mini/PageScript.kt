/*
 * Stand-in for: the script of the page in a WebView (Robolectric's WebView runs no script). A
 * shadow of android.webkit.WebView that hands every script the app runs on the page (the SDK's
 * replies, such as miniappSdkToWebview(...)) to [listener]; post() sends a message as the page's
 * script does, through a JavaScript interface the app registered, on a bridge thread of its own as
 * the WebView does. A URL loaded on it runs the page-load callbacks (WebViewClient.onPageStarted,
 * onPageFinished, ...) on the main looper, as a device does once the page has loaded. Use with
 * @Config(shadows = [PageScript::class]) (the start runner's page step). [PageFileChooser] reads
 * a file chooser's result for the page's file input, as the WebView does.
 */
package stubs.mini

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class PageScript : ShadowWebView() {

    init {
        performSuccessfulPageLoadClientCallbacks()
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        listener?.invoke(script)
    }

    companion object {
        /** Gets each script run on a page. */
        @JvmStatic
        var listener: ((String) -> Unit)? = null

        /** Calls the page's interface [name].[method](message) as its script would; false when the page has none. */
        @JvmStatic
        fun post(page: WebView, name: String, method: String, message: String): Boolean {
            val bridge = shadowOf(page).getJavascriptInterface(name) ?: return false
            val call = bridge.javaClass.getMethod(method, String::class.java).apply { isAccessible = true }
            Thread { call.invoke(bridge, message) }.apply { start(); join() }
            return true
        }
    }
}

/**
 * WebChromeClient.FileChooserParams.parseResult, which asks the WebView provider that Robolectric
 * lacks: the Uri of the file picked (RESULT_OK), none when the chooser was cancelled.
 */
@Implements(WebChromeClient.FileChooserParams::class)
class PageFileChooser {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
