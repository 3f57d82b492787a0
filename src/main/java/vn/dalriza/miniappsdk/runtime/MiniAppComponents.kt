/*
 * Abstract factory for the parts of a mini app's WebView runtime. The parameter lists fix a build
 * order: device and SDK permission handlers go into createPermissionChecker, and its
 * PermissionHandler then feeds the file chooser, the chrome client and the bridge. The chrome
 * client also takes the file chooser, and the WebView takes the bridge together with both clients.
 * MiniAppScheme feeds only the WebView client. The abstract vals expose the client, bridge and
 * permission handler that an implementation holds, so other code can reach those same instances.
 */
package vn.dalriza.miniappsdk.runtime

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.storage.MiniAppStorage
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeExecutor
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppFileChooser
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebChromeClient
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebView
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebViewClient
import vn.dalriza.miniappsdk.runtime.share.ShareContent
import vn.dalriza.miniappsdk.runtime.theme.ThemeController
import vn.dalriza.miniappsdk.service.permission.PermissionCache
import vn.dalriza.miniappsdk.service.permission.PermissionHandler
import vn.dalriza.miniappsdk.service.permission.contacts.ContactProvider
import vn.dalriza.miniappsdk.service.permission.devicepermission.DevicePermissionHandler
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuthApi
import vn.dalriza.miniappsdk.service.permission.sdkpermission.SDKPermissionHandler

abstract class MiniAppComponents {

    internal abstract fun createMiniAppWebView(
        context: Context,
        miniAppBridge: MiniAppBridge,
        miniAppWebChromeClient: MiniAppWebChromeClient,
        miniAppWebViewClient: MiniAppWebViewClient
    ): MiniAppWebView

    internal abstract fun createFileChooser(
        permissionHandler: PermissionHandler,
        context: Context
    ): MiniAppFileChooser

    internal abstract fun createMiniAppWebViewClient(
        context: Context,
        miniAppScheme: MiniAppScheme
    ): MiniAppWebViewClient

    internal abstract fun createMiniAppWebChromeClient(
        context: Context,
        fileChooser: MiniAppFileChooser,
        permissionHandler: PermissionHandler,
        miniAppBridgeExecutor: MiniAppBridgeExecutor
    ): MiniAppWebChromeClient

    internal abstract fun createPermissionChecker(
        devicePermissionHandler: DevicePermissionHandler,
        sdkPermissionHandler: SDKPermissionHandler
    ): PermissionHandler

    /**
     * The activity arrives as a WeakReference, which does not keep it from being garbage
     * collected, so it can be null by the time the handler uses it.
     */
    internal abstract fun createDevicePermissionChecker(
        miniApp: MiniApp,
        activity: WeakReference<FragmentActivity>
    ): DevicePermissionHandler

    /**
     * Unlike the device-permission and bridge factories, this one takes the activity as a strong
     * reference.
     */
    internal abstract fun createLocalAuthApi(
        miniApp: MiniApp,
        activity: FragmentActivity
    ): LocalAuthApi

    /**
     * Gathers every service the bridge exposes, and the activity again arrives weakly held.
     */
    internal abstract fun createMiniAppBridge(
        permissionHandler: PermissionHandler,
        localAuthApi: LocalAuthApi,
        miniAppBridgeExecutor: MiniAppBridgeExecutor,
        miniAppStorage: MiniAppStorage,
        permissionCache: PermissionCache,
        themeController: ThemeController,
        contactProvider: ContactProvider,
        shareContent: ShareContent,
        activity: WeakReference<FragmentActivity>
    ): MiniAppBridge

    internal abstract val miniAppWebViewClient: MiniAppWebViewClient?
    internal abstract val miniAppBridge: MiniAppBridge?

    internal abstract fun createMiniAppView(activity: FragmentActivity): MiniAppWebView

    internal abstract val permissionHandler: PermissionHandler?
}
