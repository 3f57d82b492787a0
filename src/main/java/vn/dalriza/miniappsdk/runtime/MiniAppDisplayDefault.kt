/*
 * Context checks: whether a context is an Activity, and whether it is the application context
 * itself.
 */
package vn.dalriza.miniappsdk.runtime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import java.lang.ref.WeakReference
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.InValidActivityContextException
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.getMiniAppId
import vn.dalriza.miniappsdk.common.storage.MiniAppStorage
import vn.dalriza.miniappsdk.runtime.bridge.HostAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeExecutor
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeImpl
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppReceiveMessage
import vn.dalriza.miniappsdk.runtime.bridge.PluginBridge
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppActivity
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppFragment
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppFileChooser
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppFileChooserDefault
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebChromeClient
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebView
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebViewClient
import vn.dalriza.miniappsdk.runtime.display.webview.WebViewListener
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.runtime.share.ShareContent
import vn.dalriza.miniappsdk.runtime.theme.ThemeController
import vn.dalriza.miniappsdk.service.permission.PermissionCache
import vn.dalriza.miniappsdk.service.permission.PermissionHandler
import vn.dalriza.miniappsdk.service.permission.contacts.ContactProvider
import vn.dalriza.miniappsdk.service.permission.devicepermission.DevicePermissionHandler
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuthApi
import vn.dalriza.miniappsdk.service.permission.localauth.getAuthClassificationName
import vn.dalriza.miniappsdk.service.permission.sdkpermission.SDKPermissionHandler
import vn.dalriza.miniappsdk.service.permission.view.policy.PolicyFragment
import vn.dalriza.miniappsdk.v2.MiniAppSdk

fun isActivityContextValid(context: Context): Boolean = context is Activity

fun isApplicationContextValid(context: Context): Boolean = context === context.applicationContext

/*
 * Builds and runs the display for one mini app. createMiniAppView wires per-user storage, a
 * permission cache, device and SDK permission handlers, local auth, theming, a file chooser, both
 * web clients and the bridge into a MiniAppWebView. It keeps the hosting activity only as a weak
 * reference. The returned web view is also kept as the WebViewListener, and every callback, event
 * and exit result reaches the page through it. Lifecycle callbacks record a MiniAppDisplayState
 * that showActivity reads to choose between starting, reusing or reordering a display. Hiding or
 * exiting releases the held components.
 */
/**
 * Acts at once as the display, as the navigator handed to the web view and its clients, and as the
 * display listener. userId scopes the permission cache, storage and permission handler.
 * hostAppBridge and pluginBridge are only passed on to the bridge and may be null.
 */
internal class MiniAppDisplayDefault(
    override val miniApp: MiniApp,
    override val type: DisplayType,
    private val userId: String,
    private val hostAppBridge: HostAppBridge?,
    private val pluginBridge: PluginBridge?,
) : MiniAppComponents(), MiniAppDisplay, MiniAppNavigator, MiniAppDisplayListener {

    /**
     * Assigned only in createMiniAppView and reset to null in clearResources, so it is null before
     * the view is built and after hiding.
     */
    internal override var miniAppBridge: MiniAppBridge? = null
        private set
    internal override var miniAppWebViewClient: MiniAppWebViewClient? = null
        private set
    /**
     * Combined device and SDK permission handler. clearResources destroys it before dropping the
     * reference.
     */
    internal override var permissionHandler: PermissionHandler? = null
        private set
    /**
     * Read from the manifest on each access rather than cached.
     */
    override val id: Int
        get() = miniApp.miniAppManifest.miniAppId
    /**
     * Held weakly so this display does not keep a finished activity alive. It is null before
     * createMiniAppView and after hideActivity.
     */
    private var activity: WeakReference<FragmentActivity>? = null
    private var localAuthApi: LocalAuthApi? = null
    private var themeController: ThemeController? = null
    /**
     * The created web view cast to WebViewListener. While it is null, callbacks and messages sent
     * to the page are dropped without error.
     */
    private var webViewListener: WebViewListener? = null

    /**
     * Starts as NOT_INITIALIZED and changes only through the lifecycle callbacks below.
     * showActivity reads it through currentState.
     */
    private var state = MiniAppDisplayState.NOT_INITIALIZED

    /**
     * Runs the default exit from MiniAppDisplay. The overloads that take a result call this after
     * notifying the parent display.
     */
    override fun exitMiniApp() {
        return super<MiniAppDisplay>.exitMiniApp()
    }

    /**
     * Order matters here. The activity reference is stored first because the device permission
     * checker and SDK permission handler read this.activity. The combined permission handler must
     * exist before the file chooser and the chrome client are built. One MiniAppBridgeExecutor is
     * shared by the chrome client and the bridge.
     */
    override fun createMiniAppView(activity: FragmentActivity): MiniAppWebView {
        this.activity = WeakReference(activity)
        val miniAppScheme = MiniAppScheme(miniApp)

        localAuthApi = this.createLocalAuthApi(miniApp, activity)
        // this.activity was assigned just above, so the non-null assertion holds at this point.
        val activityPermissionHandler = this.createDevicePermissionChecker(miniApp, this.activity!!)
        val permissionCache = PermissionCache(activity, miniApp.getMiniAppId(), userId)
        val miniAppStorage = MiniAppStorage(activity, miniApp.getMiniAppId(), userId)
        themeController = ThemeController(this.activity)
        val sdkPermissionHandler = SDKPermissionHandler(activity = this.activity!!, permissionCache, miniApp = miniApp, miniAppNavigator = this)
        val miniAppBridgeExecutor = MiniAppBridgeExecutor(this)
        val contactProvider = ContactProvider(activity)
        // The result is stored in the field and then read back from it for the chrome client and
        // the bridge.
        val permissionHandler = this.createPermissionChecker(activityPermissionHandler, sdkPermissionHandler)
        this.permissionHandler = permissionHandler
        val fileChooser = this.createFileChooser(permissionHandler, activity)
        this.miniAppWebViewClient = this.createMiniAppWebViewClient(activity, miniAppScheme)
        val miniAppWebChromeClient = this.createMiniAppWebChromeClient(
            activity, fileChooser, this.permissionHandler!!, miniAppBridgeExecutor,
        )
        val shareContent = ShareContent(activity)
        // The bridge gets its own WeakReference to the same activity rather than the field's
        // reference.
        miniAppBridge = this.createMiniAppBridge(
            this.permissionHandler!!, this.localAuthApi!!, miniAppBridgeExecutor, miniAppStorage,
            permissionCache, themeController!!, contactProvider, shareContent, WeakReference(activity)
        )
        // The web view is cast to WebViewListener. If it did not implement that interface, the
        // cast would throw ClassCastException and no listener would be stored.
        return this.createMiniAppWebView(activity, miniAppBridge!!, miniAppWebChromeClient, miniAppWebViewClient!!)
            .apply {
                this@MiniAppDisplayDefault.webViewListener = this as WebViewListener
            }
    }

    /**
     * Opens the URL in a Custom Tab with the page title shown. FLAG_ACTIVITY_NEW_TASK lets the
     * launch work from a context that is not an activity.
     */
    override fun openExternalUrl(context: Context, url: String) {
        val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true).build()
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, url.toUri())
    }

    /**
     * Throws InValidActivityContextException when the context is not a valid activity context.
     * Fragment-type displays never launch an activity. Otherwise the registered display is found
     * by miniAppKey and its state picks the outcome. DISPLAY_NOT_FOUND is returned when no display
     * is registered under that key.
     */
    override fun showActivity(
        context: Context,
        launchMode: MiniAppActivityLaunchMode
    ): LaunchResult {
        if (isActivityContextValid(context)) {
            if (type == DisplayType.FRAGMENT) {
                return LaunchResult.CANNOT_LAUNCH_FRAGMENT_TYPE_DISPLAY
            } else {
                val display = MiniAppDisplay.sdkBridge?.findMiniAppDisplay(miniApp.miniAppManifest.miniAppKey)
                if (display != null) {
                    val displayState = display.currentState()
                    when {
                        // A new activity is started only when the registered display is this very
                        // instance and it is NOT_INITIALIZED or DESTROYED. If another instance is
                        // registered in one of those states, the launch mode decides instead.
                        listOf(
                            MiniAppDisplayState.NOT_INITIALIZED,
                            MiniAppDisplayState.DESTROYED
                        ).contains(displayState) && display == this@MiniAppDisplayDefault -> {
                            this.startMiniAppActivity(context)
                            return LaunchResult.LAUNCHED_NEW
                        }
                        // A display that is already resumed is reported as existing, and nothing
                        // is started.
                        displayState == MiniAppDisplayState.RESUMED -> return LaunchResult.LAUNCHED_EXIST
                        else -> {
                            when (launchMode) {
                                // CLEAR_TOP asks the SDK bridge to clear displays above this one.
                                // It then starts the activity with CLEAR_TOP|SINGLE_TOP, so an
                                // existing MiniAppActivity instance in the task can take the
                                // intent instead of a new one being stacked.
                                MiniAppActivityLaunchMode.CLEAR_TOP -> {
                                    MiniAppDisplay.sdkBridge?.clearTopDisplay(display)
                                    this.startMiniAppActivity(context, Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                                    return LaunchResult.LAUNCHED_EXIST
                                }

                                MiniAppActivityLaunchMode.SINGLE_TOP -> {
                                    MiniAppDisplay.sdkBridge?.moveDisplayToTop(display)
                                    // The start is posted with zero delay, so it runs on the main
                                    // thread after the current message, after the display has been
                                    // moved to the top.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        this.startMiniAppActivity(context)
                                    }, 0)
                                    return LaunchResult.LAUNCHED_EXIST
                                }

                                else -> {
                                    // Any other launch mode leaves the existing display where it
                                    // is and starts nothing.
                                    return LaunchResult.DISPLAY_EXISTED_NOT_TOP
                                }
                            }
                        }
                    }
                }
                return LaunchResult.DISPLAY_NOT_FOUND
            }
        } else {
            throw InValidActivityContextException()
        }
    }

    /**
     * MiniAppActivity receives only the mini app key under "mini_app_key", not this object. Extra
     * intent flags are added only when given.
     */
    private fun startMiniAppActivity(context: Context, flag: Int? = null) {
        val intent = Intent(context, MiniAppActivity::class.java)
        val bundle = Bundle()
        bundle.putString("mini_app_key", miniApp.miniAppManifest.miniAppKey)
        intent.putExtras(bundle)
        flag?.let {
            intent.addFlags(it)
        }
        context.startActivity(
            intent
        )
    }

    /**
     * ACTION_DIAL opens the dialer prefilled from the tel URL and places no call. Returns false
     * when no app can handle it.
     */
    override fun openPhoneDialer(context: Context, url: String): Boolean {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = url.toUri()
        return this.startExportedActivity(intent, context)
    }

    /**
     * With no result, this only exits and unregisters the display. Otherwise the map is serialized
     * with Gson and sent to the parent display found through parentMiniAppKey. The exit and
     * unregister steps run in either case.
     */
    override fun exitMiniApp(result: Map<String, Any?>?) {
        if (result == null) {
            this.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniApp.miniAppManifest.miniAppKey)
        } else {
            // runCatching keeps a failed lookup or serialization from stopping the exit. The
            // result is delivered only when the parent is a MiniAppDisplayDefault.
            runCatching {
                val parentDisplay = MiniAppSdk.getInstance().findMiniAppDisplay(miniApp.miniAppManifest.parentMiniAppKey) as? MiniAppDisplayDefault
                if (parentDisplay != null) {
                    val json = Gson().toJson(result)
                    parentDisplay.sendToWebView(json)
                }
            }
            this.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniApp.miniAppManifest.miniAppKey)
        }
    }

    /**
     * Same flow as the map overload, but the typed message is serialized with toJsonDisableEscape
     * instead of Gson.
     */
    override fun exitMiniAppWithReceiveMessage(result: MiniAppReceiveMessage?) {
        if (result == null) {
            this.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniApp.miniAppManifest.miniAppKey)
        } else {
            runCatching {
                val parentDisplay = MiniAppSdk.getInstance().findMiniAppDisplay(miniApp.miniAppManifest.parentMiniAppKey) as? MiniAppDisplayDefault
                parentDisplay?.sendToWebView(result.toJsonDisableEscape())
            }
            this.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniApp.miniAppManifest.miniAppKey)
        }
    }

    /**
     * A null or empty URL does nothing, and so does a missing activity. Otherwise a PolicyFragment
     * for the URL is shown with the tag "PolicyFragment".
     */
    override fun openPolicyScreen(policyUrl: String?) {
        if (policyUrl?.isNotEmpty() == true) {
            activity?.get()?.let { fragmentActivity ->
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                val newFragment = PolicyFragment.newInstance(policyUrl)
                newFragment.show(transaction, "PolicyFragment")
            }
        }
    }

    /**
     * Rebuilds the mailto URI from the parsed parts. Subject, body, cc and bcc are
     * percent-encoded, so a subject of "Hi there" becomes "Hi%20there". The recipient is inserted
     * as parsed. A missing part still appears as an empty parameter, such as "&cc=".
     */
    override fun openMailComposer(context: Context, url: String): Boolean {
        val mailTo = MailTo.parse(url)
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val to = mailTo.to
        val subject = Uri.encode(mailTo.subject ?: "")
        val body = Uri.encode(mailTo.body ?: "")
        val cc = Uri.encode(mailTo.cc ?: "")
        // MailTo has no bcc getter, so bcc is read from the raw headers map.
        val bcc = Uri.encode(mailTo.headers["bcc"] ?: "")
        val urlMailToProtocol = "mailto:$to?subject=$subject&body=$body&cc=$cc&bcc=$bcc"
        intent.data = urlMailToProtocol.toUri()
        return this.startExportedActivity(intent, context)
    }

    /**
     * Starts the intent only when some activity resolves it. This avoids ActivityNotFoundException
     * and returns false instead.
     */
    private fun startExportedActivity(
        intent: Intent,
        context: Context
    ): Boolean {
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * The web view is resumed before the state becomes RESUMED, which showActivity treats as
     * already launched.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.webViewListener?.resume()
        this.state = MiniAppDisplayState.RESUMED
    }

    /**
     * The web view is paused alongside the state change to PAUSED.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        this.webViewListener?.pause()
        this.state = MiniAppDisplayState.PAUSED
    }

    /**
     * Records STARTED. No web view call is needed here.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        this.state = MiniAppDisplayState.STARTED
    }

    /**
     * Records STOPPED. The web view is left as it is.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        this.state = MiniAppDisplayState.STOPPED
    }

    /**
     * Recording DESTROYED lets showActivity start a new activity for this same instance.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.state = MiniAppDisplayState.DESTROYED
    }

    /**
     * Wraps the data and the event name in a MiniAppReceiveMessage and sends its JSON to the page.
     */
    override fun sendEventToMiniApp(data: String?, message: String) {
        this.sendToWebView(
            MiniAppReceiveMessage(
                data = data,
                event = message
            ).toJson()
        )
    }

    /**
     * The older form sends the raw string. Null is sent as an empty string.
     */
    override fun sendEventToMiniAppV1(data: String?) {
        this.sendToWebView(data ?: "")
    }

    /**
     * Finishes the activity, drops the weak reference and then releases the components built by
     * createMiniAppView.
     */
    override fun hideActivity() {
        activity?.get()?.finish()
        activity?.clear()
        activity = null
        this.clearResources()
    }

    /**
     * Destroys the theme controller, permission handler and local auth API, and drops the
     * listener, bridge and web view client. After this, callback forwarding to the page does
     * nothing.
     */
    private fun clearResources() {
        themeController?.destroy()
        themeController = null
        webViewListener = null
        miniAppBridge = null
        miniAppWebViewClient = null
        permissionHandler?.destroy()
        permissionHandler = null
        localAuthApi?.destroy()
    }

    /**
     * Any exception from popping the back stack is swallowed, so resources are still cleared.
     */
    override fun hideFragment() {
        try {
            activity?.get()?.supportFragmentManager?.popBackStack()
        } catch (e: Exception) {
        }
        this.clearResources()
    }

    override fun currentState(): MiniAppDisplayState {
        return state
    }

    /**
     * Only fragment-type displays return a fragment. Activity-type displays get null.
     */
    override fun getMiniAppFragment(activity: FragmentActivity): Fragment? {
        if (type == DisplayType.FRAGMENT) {
            return MiniAppFragment.newInstance(miniApp.miniAppManifest.miniAppKey, false)
        } else {
            return null
        }
    }

    /**
     * isShowing is true only while the fragment transactions are set up. A first value of
     * "replace" in launch_config_mode chooses replace mode. A missing config chooses present mode.
     */
    override fun showMiniAppFragment(activity: FragmentActivity, containerId: Int) {
        MiniAppDisplay.showing = true
        val fm = activity.supportFragmentManager
        val key = miniApp.miniAppManifest.miniAppKey
        val tag = "mini_app_$key"

        val config = miniApp.config.parameter["launch_config_mode"]

        if (config?.first() == "replace") {
            showReplaceMode(fm, containerId, key, tag)
        } else {
            showPresentMode(fm, containerId, key, tag)
        }
        MiniAppDisplay.showing = false
    }

    /**
     * Walks the back stack from the top down and pops every entry whose name starts with
     * "mini_app_". Pops are queued, so the indices stay valid during the loop.
     * executePendingTransactions completes them before the new fragment is added. For key "abc",
     * the tag is "mini_app_abc" and the back-stack name is "mini_app_mini_app_abc". That name
     * still matches the prefix, so a later replace pops it.
     */
    private fun showReplaceMode(fm: FragmentManager, containerId: Int, key: String, tag: String) {
        for (i in fm.backStackEntryCount - 1 downTo 0) {
            val entry = fm.getBackStackEntryAt(i)
            val name = entry.name
            if (name?.startsWith("mini_app_") == true) {
                fm.popBackStack(entry.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }

        fm.executePendingTransactions()

        val newFragment = MiniAppFragment.newInstance(key, false)
        fm.beginTransaction()
            .add(containerId, newFragment, tag)
            .addToBackStack("mini_app_$tag")
            .commit()
    }

    /**
     * If a fragment with this tag exists, popping to its back-stack name with flags 0 removes only
     * the entries above it, leaving it on top. Otherwise a new fragment is added with the tag as
     * its back-stack name. commitAllowingStateLoss lets the commit go through even after the
     * activity state is saved.
     */
    private fun showPresentMode(fm: FragmentManager, containerId: Int, key: String, tag: String) {
        val existing = fm.findFragmentByTag(tag)
        if (existing != null) {
            fm.popBackStack(tag, 0)
        } else {
            val newFragment = MiniAppFragment.newInstance(key, false)
            fm.beginTransaction()
                .add(containerId, newFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * All four callback forwards go to the current web view listener and are dropped while it is
     * null.
     */
    override fun runSuccessCallback(callbackId: String, value: String) {
        webViewListener?.runSuccessCallback(callbackId, value)
    }

    override fun runErrorCallback(callbackId: String, errorMessage: String) {
        webViewListener?.runErrorCallback(callbackId, errorMessage)
    }

    override fun runCustomErrorCallback(callbackId: String, errorMessage: String) {
        webViewListener?.runCustomErrorCallback(callbackId, errorMessage)
    }

    override fun runNativeEventCallback(eventType: String, value: String) {
        webViewListener?.runNativeEventCallback(eventType, value)
    }

    /**
     * Used by exit paths of child displays to deliver results to this page.
     */
    override fun sendToWebView(data: String) {
        webViewListener?.sendToWebView(data)
    }

    /**
     * Re-initialises the shared LocalAuthApi.instance with this activity and localized strings.
     * The subtitle comes from login_hint formatted with the mini app name. Retry, forced info
     * update and the secure-settings prompt are all turned on.
     */
    override fun createLocalAuthApi(
        miniApp: MiniApp,
        activity: FragmentActivity
    ): LocalAuthApi {
        return LocalAuthApi.instance.also {
            val authTypes = listOf(LocalAuth.AuthClassification.DEVICE)
            val fingerprint = activity.getString(R.string.finger_print)
            val face = activity.getString(R.string.face)

            authTypes.getAuthClassificationName(
                fingerprint,
                face
            )
            val guide = activity.getString(R.string.login_guide)
            val hint = activity.getString(R.string.login_hint)
            val reason = String.format(hint, miniApp.miniAppManifest.miniAppName)
            val title = activity.getString(R.string.open_security_setting_dialog_device_auth_title)
            val deviceReason =
                activity.getString(R.string.open_security_setting_dialog_device_auth_reason)
            val cancel = activity.getString(R.string.cancel)
            val login = activity.getString(R.string.login)
            val goToSetting = activity.getString(R.string.go_to_setting)
            val biometricTitle =
                activity.getString(R.string.open_security_setting_dialog_biometric_auth_title)
            val biometricReason =
                activity.getString(R.string.open_security_setting_dialog_biometric_auth_reason)

            it.init(
                activity = activity,
                defaultAuthStrings = LocalAuth.AuthStrings(
                    signInTitle = login,
                    signInDescription = guide,
                    signInHint = reason,
                    deviceCredentialsRequiredTitle = title,
                    deviceCredentialsSetupDescription = deviceReason,
                    biometricRequiredTitle = biometricTitle,
                    biometricRequiredDescription = biometricReason,
                    secureSettingTitle = goToSetting,
                    cancelButton = cancel
                ),
                defaultAuthOptions = LocalAuth.AuthOptions(
                    sticky = true,
                    isShowErrorDialog = true,
                    isShowSecureAuthSetting = true
                )
            )
        }
    }

    /**
     * The device checker gets the weak activity reference, so it does not keep the activity alive.
     */
    override fun createDevicePermissionChecker(
        miniApp: MiniApp,
        activity: WeakReference<FragmentActivity>
    ): DevicePermissionHandler {
        return DevicePermissionHandler(activity, miniApp)
    }

    override fun createMiniAppWebView(
        context: Context,
        miniAppBridge: MiniAppBridge,
        miniAppWebChromeClient: MiniAppWebChromeClient,
        miniAppWebViewClient: MiniAppWebViewClient
    ): MiniAppWebView {

        return MiniAppWebView(
            context = context,
            miniApp = miniApp,
            miniAppNavigator = this,
            miniAppBridge = miniAppBridge,
            miniAppWebClient = miniAppWebViewClient,
            miniAppWebChromeClient = miniAppWebChromeClient,
        )
    }

    /**
     * The chrome client shares the permission handler and the bridge executor with the bridge, and
     * navigates through this display.
     */
    override fun createMiniAppWebChromeClient(
        context: Context,
        fileChooser: MiniAppFileChooser,
        permissionHandler: PermissionHandler,
        miniAppBridgeExecutor: MiniAppBridgeExecutor
    ): MiniAppWebChromeClient {
        return MiniAppWebChromeClient(
            context = context,
            permissionHandler = permissionHandler,
            fileChooser = fileChooser,
            bridgeExecutor = miniAppBridgeExecutor,
            navigator = this
        )
    }

    /**
     * Joins the device and SDK handlers and scopes them to this mini app and user.
     */
    override fun createPermissionChecker(
        devicePermissionHandler: DevicePermissionHandler,
        sdkPermissionHandler: SDKPermissionHandler
    ): PermissionHandler {
        return PermissionHandler(
            devicePermissionHandler = devicePermissionHandler,
            sdkPermissionHandler = sdkPermissionHandler,
            miniApp = miniApp,
            userId = userId
        )
    }

    /**
     * The permission handler is passed to the chooser with request code 1000.
     */
    override fun createFileChooser(
        permissionHandler: PermissionHandler,
        context: Context,
    ): MiniAppFileChooser {
        return MiniAppFileChooserDefault(msgCode = 1000, permissionCheck = permissionHandler)
    }

    /**
     * The client gets the scheme built in createMiniAppView, plus the manifest and the child mini
     * app config.
     */
    override fun createMiniAppWebViewClient(
        context: Context,
        miniAppScheme: MiniAppScheme
    ): MiniAppWebViewClient {
        return MiniAppWebViewClient(
            context = context,
            miniAppNavigator = this,
            miniAppScheme = miniAppScheme,
            miniAppManifest = miniApp.miniAppManifest,
            childMiniAppConfig = miniApp.childMiniAppConfig
        )
    }

    /**
     * The bridge also receives the constructor's host and plugin bridges, which may be null.
     */
    override fun createMiniAppBridge(
        permissionHandler: PermissionHandler,
        localAuthApi: LocalAuthApi,
        miniAppBridgeExecutor: MiniAppBridgeExecutor,
        miniAppStorage: MiniAppStorage,
        permissionCache: PermissionCache,
        themeController: ThemeController,
        contactProvider: ContactProvider,
        shareContent: ShareContent,
        activity: WeakReference<FragmentActivity>,
    ): MiniAppBridge {
        return MiniAppBridgeImpl(
            miniAppBridgeExecutor = miniAppBridgeExecutor,
            permissionHandler = permissionHandler,
            authProvider = localAuthApi,
            miniApp = miniApp,
            miniAppStorage = miniAppStorage,
            themeController = themeController,
            permissionCache = permissionCache,
            contactProvider = contactProvider,
            shareContent = shareContent,
            hostAppBridge = hostAppBridge,
            pluginBridge = pluginBridge,
            activity = activity
        )
    }
}
