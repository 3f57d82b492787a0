/*
 * Answers the page's file inputs (<input type="file">): picks the files and hands their URIs to
 * the web view's callback, or null when the user picks nothing.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface MiniAppFileChooser {
    fun onShowFileChooser(
        context: Context,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean
}
