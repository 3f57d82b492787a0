/*
 * Chrome client of a mini app web view. File inputs go to the file chooser. Camera and
 * microphone requests of the page, and its geolocation prompts, are granted only when the mini
 * app holds the matching permission (asked through the permission handler, which may show the
 * SDK sheet and the system prompt). Page console lines go to the SDK log.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.content.Context
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.orhanobut.logger.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeExecutor
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.PermissionHandler

class MiniAppWebChromeClient(
    private val context: Context,
    private val permissionHandler: PermissionHandler,
    private val fileChooser: MiniAppFileChooser,
    private val bridgeExecutor: MiniAppBridgeExecutor,
    private val navigator: MiniAppNavigator
) : WebChromeClient() {

    private val scope = MainScope()

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (filePathCallback == null || fileChooserParams == null) return false
        return fileChooser.onShowFileChooser(context, filePathCallback, fileChooserParams)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request ?: return
        scope.launch {
            val granted = request.resources.filter { resource ->
                val code = when (resource) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> PermissionCode.CAMERA_PERMISSION.code
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> PermissionCode.RECORD_AUDIO_PERMISSION.code
                    else -> return@filter false
                }
                permissionHandler.requestPermission(code).isGranted()
            }
            if (granted.isEmpty()) request.deny() else request.grant(granted.toTypedArray())
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        scope.launch {
            val granted = permissionHandler.requestPermission(PermissionCode.LOCATION_PERMISSION.code).isGranted()
            callback?.invoke(origin, granted, false)
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Logger.d("MiniAppWebChromeClient: %s", "${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
    }
}
