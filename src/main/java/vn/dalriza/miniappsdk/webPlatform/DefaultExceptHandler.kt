/*
 * Receives the result of each evaluated WebView script and writes it to the SDK log.
 */
package vn.dalriza.miniappsdk.webPlatform

import android.webkit.ValueCallback
import vn.dalriza.miniappsdk.ui.MiniAppSdk

class DefaultExceptHandler() : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        MiniAppSdk.log("exception: onReceiveValue $value")
    }
}
