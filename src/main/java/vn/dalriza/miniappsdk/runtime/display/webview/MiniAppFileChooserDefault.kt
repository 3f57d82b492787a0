/*
 * File chooser that opens the system picker described by the page's file input. When the input
 * asks for a capture, the mini app's camera permission is requested first (device and SDK
 * layers). The pick result comes back through the activity's result registry under a key made of
 * msgCode, so no activity has to forward onActivityResult.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.PermissionHandler

class MiniAppFileChooserDefault(
    private val msgCode: Int,
    private val permissionCheck: PermissionHandler
) : MiniAppFileChooser {

    override fun onShowFileChooser(
        context: Context,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        val activity = context as? ComponentActivity ?: return false
        MainScope().launch {
            if (fileChooserParams.isCaptureEnabled &&
                !permissionCheck.requestPermission(PermissionCode.CAMERA_PERMISSION.code).isGranted()
            ) {
                filePathCallback.onReceiveValue(null)
                return@launch
            }
            var launcherKey: androidx.activity.result.ActivityResultLauncher<android.content.Intent>? = null
            launcherKey = activity.activityResultRegistry.register(
                "mini_app_file_chooser_$msgCode",
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                filePathCallback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                )
                launcherKey?.unregister()
            }
            try {
                launcherKey.launch(fileChooserParams.createIntent())
            } catch (e: Exception) {
                launcherKey.unregister()
                filePathCallback.onReceiveValue(null)
            }
        }
        return true
    }
}
