/*
 * Receives a string from a WebView ValueCallback and only logs it through MiniAppSdk; subclasses
 * may override this.
 */
package vn.dalriza.miniappsdk.runtime

import android.webkit.ValueCallback
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppSdk

open class DefaultExceptHandler : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        MiniAppSdk.log("exception: onReceiveValue $value")
    }

}
