/*
 * Declares one top-level string constant that callers can use as a key.
 */
package vn.dalriza.miniappsdk.v2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.LoginMiniAppResponse
import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.InValidApplicationContextException
import vn.dalriza.miniappsdk.common.core.InitMiniAppException
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.MiniAppConfig
import vn.dalriza.miniappsdk.common.core.MiniAppDefault
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.MiniAppWebViewConfig
import vn.dalriza.miniappsdk.common.core.NotInitializedException
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.core.SdkException
import vn.dalriza.miniappsdk.common.datastore.init
import vn.dalriza.miniappsdk.common.eventmodel.Header
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.common.eventmodel.QRRequestEvent
import vn.dalriza.miniappsdk.common.extension.moveToTop
import vn.dalriza.miniappsdk.common.storage.MiniAppCache
import vn.dalriza.miniappsdk.common.utils.parseQRString
import vn.dalriza.miniappsdk.runtime.DisplayType
import vn.dalriza.miniappsdk.runtime.MiniAppDisplay
import vn.dalriza.miniappsdk.runtime.MiniAppDisplayDefault
import vn.dalriza.miniappsdk.runtime.isApplicationContextValid
import vn.dalriza.miniappsdk.runtime.bridge.HostAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.PluginBridge
import vn.dalriza.miniappsdk.runtime.bridge.SdkBridge
import vn.dalriza.miniappsdk.runtime.display.widget.ConfirmDialog
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionInterceptorDefault
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.initEasyPermissions
import vn.dalriza.miniappsdk.shell.miniappsdk.BuildVariant
import vn.dalriza.miniappsdk.shell.miniappsdk.NetworkInfo
import vn.dalriza.miniappsdk.util.Toolbox
import vn.dalriza.miniappsdk.util.getAndroidId
import vn.dalriza.miniappsdk.util.getAppVersion
import vn.dalriza.miniappsdk.util.getBuildNumber
import vn.dalriza.miniappsdk.util.getHostAppName
import vn.dalriza.miniappsdk.util.getHostAppVersion
import vn.dalriza.miniappsdk.util.getOSVersion
import vn.dalriza.miniappsdk.v2.di.NetworkModule
import vn.dalriza.miniappsdk.v2.di.PermissionModule
import vn.dalriza.miniappsdk.v2.di.SdkModule
import vn.dalriza.miniappsdk.v2.di.VdsTrackingModule
import vn.dalriza.miniappsdk.v2.di.injectionFactories

const val LAUNCH_CONFIG_MODE = "launch_config_mode"

/*
 * Acts as the process-wide entry point through which a host app sets up, opens and tracks mini
 * apps. init must run first with an Application context; it registers dependency factories,
 * network, tracking and cache modules and records host metadata, and the data and creation methods
 * check the initialized flag before doing anything. Opening flows from openMiniApp,
 * openMiniAppActivity or a QR/deep-link variant, which builds a parameter map, into the suspend
 * createMiniApp that logs in, fetches the manifest with retry dialogs and assembles a
 * MiniAppConfig. The resulting MiniAppDisplay joins the displays stack, and displays call back
 * through the SdkBridge installed here to reorder, trim or remove entries of that stack.
 */
/**
 * Single shared holder of SDK state, reachable only through getInstance because the constructor is
 * private.
 */
class MiniAppSdk private constructor() : IOpenSDK {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MiniAppSdk? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): MiniAppSdk {
            if (instance == null) instance = MiniAppSdk()
            return instance!!
        }
    }

    @Suppress("PropertyName")
    internal val displays = arrayListOf<MiniAppDisplay>()

    /**
     * Main-dispatcher scope used by the open methods, so the network calls, error dialogs and
     * fragment or activity launches they chain are started from the UI thread.
     */
    internal val scope: CoroutineScope = MainScope()

    /**
     * UNLIMITED capacity means a send never suspends the sender.
     */
    private val miniAppChannel: Channel<Result<GetMiniAppResponse>> = Channel(Channel.UNLIMITED)

    /**
     * receiveAsFlow hands each element to only one collector, even when several collectors are
     * active.
     */
    val getMiniAppEvent: Flow<Result<GetMiniAppResponse>> = miniAppChannel.receiveAsFlow()

    /**
     * Becomes true only as the last step of init, after every module has been set up, and destroy
     * sets it back to false.
     */
    var initialized = false
    var hostAppBridge: HostAppBridge? = null
    var pluginBridge: PluginBridge? = null

    internal var hostAppApplicationId: String? = null
    internal var hostAppApplicationName: String? = null
    internal var appVersion: String? = null
    internal var osVersion: String? = null
    internal var buildNumber: String? = null
    internal var deviceId: String? = null
    internal var imei: String? = null

    /**
     * The context check runs before the initialized check, so an invalid context throws even on
     * repeated calls. Once initialized, later calls return at once and ignore their sdkConfig.
     */
    override fun init(context: Context, sdkConfig: SdkConfig) {
        context.apply {
            if (!isApplicationContextValid(this)) throw InValidApplicationContextException()
            if (initialized) return
            SdkModule.initialize(this)
            // The cast requires the passed context to be the Application itself; any other Context
            // type throws ClassCastException here.
            val application = this as Application
            application.initEasyPermissions(permissionInterceptor = EasyPermissionInterceptorDefault())
            PermissionModule.initialize()
            // Factories are keyed by class plus a null qualifier; getConfig later reads the
            // SdkConfig back through the same key.
            injectionFactories[Context::class to null] = { this as Application }
            injectionFactories[SdkConfig::class to null] = { sdkConfig }
            NetworkModule.initialize(System.getProperty("miniapp.baseUrl") ?: sdkConfig.variant.baseUrl)
            VdsTrackingModule.initialize(System.getProperty("miniapp.trackingUrl") ?: sdkConfig.variant.baseTrackingUrl)
            MiniAppCache.init()
            init(application.applicationContext)

            hostAppApplicationId = application.applicationContext.packageName
            val applicationInfo = application.applicationContext.applicationInfo
            // A non-empty configured name wins; otherwise a non-zero labelRes is resolved as a
            // string; otherwise nonLocalizedLabel is used. For example, an empty config name with
            // labelRes 0 falls through to nonLocalizedLabel.
            hostAppApplicationName = sdkConfig.hostAppApplicationName.ifEmpty { null }
                ?: applicationInfo.labelRes.takeIf { it != 0 }?.let { getString(it) }
                        ?: applicationInfo.nonLocalizedLabel.toString()

            appVersion = getAppVersion(application.applicationContext)
            buildNumber = getBuildNumber(application.applicationContext)
            osVersion = getOSVersion()
            this@MiniAppSdk.deviceId = Toolbox.getUUID(application.applicationContext)
            imei = Toolbox.getUUID(application.applicationContext)

            // Set last so that a throw in any step above leaves the SDK uninitialized and a later
            // init retries every step.
            initialized = true
        }
    }

    /**
     * Returns the first display whose manifest key matches, or null when none is open.
     */
    fun findMiniAppDisplay(miniAppKey: String): MiniAppDisplay? {
        return displays.firstOrNull { it.miniApp.miniAppManifest.miniAppKey == miniAppKey }
    }

    /**
     * Removes every display above the given one. With displays [A, B, C, D], calling this for B
     * exits C and D, reports each to the shared sdkBridge and leaves [A, B]. A display not in the
     * list, or already on top, changes nothing.
     */
    internal fun clearTopDisplay(miniAppDisplay: MiniAppDisplay) {
        val index = displays.indexOf(miniAppDisplay)
        if (index == -1 || index == displays.size - 1) return
        for (display in displays.subList(index + 1, displays.size).toList()) {
            display.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(display)
        }
        // The loop walks a copy, and whatever remains above the display is cleared after it.
        displays.subList(index + 1, displays.size).clear()
    }

    /**
     * Calls exitMiniApp on the display before passing the list and display to moveToTop.
     */
    internal fun moveDisplayToTop(miniAppDisplay: MiniAppDisplay) {
        miniAppDisplay.exitMiniApp()
        displays.moveToTop(miniAppDisplay)
    }

    /**
     * Does nothing when no open display has the given key.
     */
    fun sendEventToMiniApp(miniAppKey: String, data: String?, message: String) {
        displays.firstOrNull { it.miniApp.miniAppManifest.miniAppKey == miniAppKey }
            ?.sendEventToMiniApp(data, message)
    }

    /**
     * Same lookup as sendEventToMiniApp, forwarding only the data to the V1 call on the display.
     */
    fun sendEventToMiniAppV1(miniAppKey: String, data: String?) {
        displays.firstOrNull { it.miniApp.miniAppManifest.miniAppKey == miniAppKey }
            ?.sendEventToMiniAppV1(data)
    }

    /**
     * Throws NotInitializedException before init and after destroy, since destroy clears the flag
     * and the factories.
     */
    fun getConfig(): SdkConfig {
        checkInitialized()
        return injectionFactories[SdkConfig::class to null]?.invoke() as SdkConfig
    }

    /**
     * Builds a MiniAppDefault from the given config and manifest; it is not added to the displays
     * list here.
     */
    fun createMiniApp(miniAppConfig: MiniAppConfig, miniAppManifest: MiniAppManifest): MiniApp {
        checkInitialized()
        return MiniAppDefault(miniAppConfig, miniAppManifest)
    }

    /**
     * The SdkDataProvider is resolved from injectionFactories on every call; if no factory is
     * registered, casting null to the non-null type throws.
     */
    suspend fun getListMiniAppManifest(
        miniAppStatus: Int? = null,
        page: Int? = null,
        size: Int? = null,
    ): Result<GetListMiniAppResponse> {
        checkInitialized()
        val sdkDataProvider = injectionFactories[SdkDataProvider::class to null]?.invoke() as SdkDataProvider
        return sdkDataProvider.getListMiniAppManifest(miniAppStatus, page, size)
    }

    /**
     * Uses the same provider lookup as getListMiniAppManifest and returns its Result unchanged.
     */
    suspend fun getSimpleMiniAppManifest(miniAppId: Int, version: String?): Result<GetMiniAppResponse> {
        checkInitialized()
        val sdkDataProvider = injectionFactories[SdkDataProvider::class to null]?.invoke() as SdkDataProvider
        return sdkDataProvider.getSimpleMiniAppManifest(miniAppId, version)
    }

    /**
     * Used by createMiniApp to fetch the manifest; a null versionCode is passed through to the
     * provider as is.
     */
    suspend fun getMiniAppManifest(
        miniAppKey: String?,
        versionCode: String? = null
    ): Result<GetMiniAppResponse> {
        checkInitialized()
        val sdkDataProvider = injectionFactories[SdkDataProvider::class to null]?.invoke() as SdkDataProvider
        return sdkDataProvider.getMiniAppManifest(miniAppKey, versionCode)
    }

    /**
     * Private step of createMiniApp; its success response only decides whether opening continues.
     */
    private suspend fun loginMiniApp(): Result<LoginMiniAppResponse> {
        checkInitialized()
        val sdkDataProvider = injectionFactories[SdkDataProvider::class to null]?.invoke() as SdkDataProvider
        return sdkDataProvider?.loginMiniApp() ?: Result.failure(SdkException("SdkDataProvider is null"))
    }

    /**
     * Returns the display already open for the same miniAppKey without adding anything; otherwise
     * builds a MiniAppDisplayDefault with the msisdn from the init request, or an empty string
     * when any link of that chain is null, plus the current bridges, and appends it as the new
     * top.
     */
    fun createMiniAppDisplay(miniApp: MiniApp, type: DisplayType): MiniAppDisplay {
        checkInitialized()
        return displays.find {
            it.miniApp.miniAppManifest.miniAppKey == miniApp.miniAppManifest.miniAppKey
        }
            ?: MiniAppDisplayDefault(
                miniApp,
                type,
                miniApp.config.initRequest?.data?.external?.generalInfo?.msisdn ?: "",
                getInstance().hostAppBridge,
                getInstance().pluginBridge,
            ).apply {
                // The bridge is a single shared slot on MiniAppDisplay, reassigned each time a new
                // display is created, and every callback forwards to this singleton. Overlay
                // creation therefore passes through the same key check, so it cannot add a second
                // display for an open key.
                MiniAppDisplay.sdkBridge = object : SdkBridge {
                    override fun restoreMiniApp(miniApp: MiniApp, type: DisplayType) =
                        this@MiniAppSdk.restoreMiniApp(miniApp, type)

                    override fun findMiniAppDisplay(miniAppKey: String) = this@MiniAppSdk.findMiniAppDisplay(miniAppKey)


                    override fun createOverlayMiniAppDisplay(miniApp: MiniApp, type: DisplayType) =
                        this@MiniAppSdk.createMiniAppDisplay(miniApp, type)

                    override fun removeMiniAppDisplay(miniAppKey: String) =
                        this@MiniAppSdk.removeMiniAppDisplay(miniAppKey)

                    override fun removeMiniAppDisplay(miniAppDisplay: MiniAppDisplay) =
                        this@MiniAppSdk.removeMiniAppDisplay(miniAppDisplay)

                    override fun clearTopDisplay(display: MiniAppDisplay) =
                        this@MiniAppSdk.clearTopDisplay(display)

                    override fun moveDisplayToTop(miniAppDisplay: MiniAppDisplay) =
                        this@MiniAppSdk.moveDisplayToTop(miniAppDisplay)
                }
            }.also(displays::add)
    }

    /**
     * Removes only the first display matching the key from the list; exitMiniApp is not called on
     * this path.
     */
    fun removeMiniAppDisplay(miniAppKey: String) {
        displays.firstOrNull { it.miniApp.miniAppManifest.miniAppKey == miniAppKey }
            ?.let(displays::remove)
    }

    /**
     * Guard used by the public data and creation methods; it throws NotInitializedException while
     * the flag is false.
     */
    private fun checkInitialized() {
        if (initialized.not()) throw NotInitializedException()
    }

    /**
     * Exits the display before removing it; removing a display that is not in the list just calls
     * exitMiniApp.
     */
    fun removeMiniAppDisplay(miniAppDisplay: MiniAppDisplay) {
        miniAppDisplay.exitMiniApp()
        displays.remove(miniAppDisplay)
    }

    /**
     * Exits every display and empties the list, without reporting each display to sdkBridge as
     * destroy does.
     */
    fun removeMiniAppDisplays() = displays.run { forEach { it.exitMiniApp() }; clear() }

    /**
     * After this, checkInitialized throws until init runs again, and because the flag is false
     * that init repeats every setup step, including registering the cleared factories.
     */
    fun destroy() {
        initialized = false
        displays.toList().forEach {
            it.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(it)
        }
        displays.clear()
        injectionFactories.clear()
    }

    /**
     * Goes through createMiniAppDisplay, so if a display for the key is still open nothing new is
     * created.
     */
    fun restoreMiniApp(miniApp: MiniApp, displayType: DisplayType) {
        createMiniAppDisplay(miniApp, displayType)
    }

    /**
     * Returns immediately when hostView has no activity. The initInfo copy fills deviceId, host
     * name and host version into deviceInfo, but every level is copied only when present: with
     * initInfo.data null, the copy keeps data null and no device fields are set.
     */
    override fun openMiniApp(
        miniAppKey: String,
        initInfo: InitRequest,
        hostView: HostView,
        parameter: Map<String, List<String>>,
    ) {
        val context = hostView.activity?.applicationContext ?: return
        scope.launch {
            val hostAppVersion = context.getHostAppVersion()
            val hostAppName = context.getHostAppName()
            val initInfoCopy = initInfo.copy(
                data = initInfo.data?.copy(
                    internal = initInfo.data?.internal?.copy(
                        deviceInfo = initInfo.data?.internal?.deviceInfo?.copy(
                            deviceId = context.getAndroidId(),
                            hostAppName = hostAppName,
                            hostAppVersion = hostAppVersion,
                        )
                    )
                )
            )
            // Null means login or manifest loading did not produce a value, for example after the
            // user picked the home button in the error dialog, so nothing is shown.
            val miniApp = createMiniApp(miniAppKey, initInfoCopy, hostView, parameter)
                ?: return@launch
            // The activity is read again because it may have gone away while the coroutine waited
            // on network calls or dialogs.
            createMiniAppDisplay(miniApp, DisplayType.FRAGMENT).showMiniAppFragment(
                hostView.activity ?: return@launch,
                hostView.containerId
            )
        }
    }

    /**
     * Unlike openMiniApp, initInfo is passed unchanged and the activity is launched from
     * hostView.context.
     */
    override fun openMiniAppActivity(
        miniAppKey: String,
        initInfo: InitRequest,
        hostView: HostView,
        parameter: Map<String, List<String>>,
    ) {
        scope.launch {
            val miniApp = createMiniApp(miniAppKey, initInfo, hostView, parameter)
                ?: return@launch
            createMiniAppDisplay(miniApp, DisplayType.ACTIVITY).showActivity(hostView.context)
        }
    }

    /**
     * An invalid QR string shows the QR error dialog and opens nothing. Later puts override
     * earlier ones: tracking, then additional, then urlParameters, then the caller's parameter.
     * For example, tracking with utm_source "a" and additional with utm_source "b" ends with
     * ["b"].
     */
    override fun openMiniAppFromDeepLink(
        initInfo: InitRequest,
        hostView: HostView,
        qrContent: String,
        parameter: Map<String, List<String>>
    ) {
        val miniAppCodeRequest = parseQRString(qrContent)
        if (miniAppCodeRequest.isValid.not()) {
            showQRError(hostView.context)
            return
        }
        val miniAppKey = miniAppCodeRequest.miniAppKey
        val parameterCopy = linkedMapOf<String, List<String>>().apply {
            miniAppCodeRequest.tracking?.let {
                put("utm_source", listOf(it.utmSource))
                put("utm_campaign", listOf(it.campaign))
            }
            miniAppCodeRequest.additional?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            miniAppCodeRequest.urlParameters?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            putAll(parameter)
        }
        openMiniApp(miniAppKey, initInfo, hostView, parameterCopy)
    }

    /**
     * Builds the parameter map with the same order and precedence as openMiniAppFromDeepLink, then
     * opens as an activity.
     */
    override fun openMiniAppActivityFromDeepLink(
        initInfo: InitRequest,
        hostView: HostView,
        qrContent: String,
        parameter: Map<String, List<String>>
    ) {
        val miniAppCodeRequest = parseQRString(qrContent)
        if (miniAppCodeRequest.isValid.not()) {
            showQRError(hostView.context)
            return
        }
        val miniAppKey = miniAppCodeRequest.miniAppKey
        val parameterCopy = linkedMapOf<String, List<String>>().apply {
            miniAppCodeRequest.tracking?.let {
                put("utm_source", listOf(it.utmSource))
                put("utm_campaign", listOf(it.campaign))
            }
            miniAppCodeRequest.additional?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            miniAppCodeRequest.urlParameters?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            putAll(parameter)
        }
        openMiniAppActivity(miniAppKey, initInfo, hostView, parameterCopy)
    }

    /**
     * Malformed JSON and JSON without a data object both end in the QR error dialog. Besides the
     * deep-link keys, a launchConfig mode is stored under launch_config_mode before additional,
     * urlParameters and the caller's map, which can all replace it.
     */
    internal fun openNewMiniApp(
        initInfo: InitRequest,
        hostView: HostView,
        qrContentJson: String,
        parameter: Map<String, List<String>>
    ) {
        val qrRequestEvent = try {
            Gson().fromJson(qrContentJson, QRRequestEvent::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        val qrRequest = qrRequestEvent?.data
        if (qrRequest == null) {
            showQRError(hostView.context)
            return
        }
        val miniAppKey = qrRequest.miniAppKey
        val parameterCopy = linkedMapOf<String, List<String>>().apply {
            qrRequest.tracking?.let {
                put("utm_source", listOf(it.utmSource))
                put("utm_campaign", listOf(it.campaign))
            }
            qrRequest.launchConfig?.mode?.let {
                put("launch_config_mode", listOf(it))
            }
            qrRequest.additional?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            qrRequest.urlParameters?.forEach { (key, value) ->
                put(key, listOf(value))
            }
            putAll(parameter)
        }
        openMiniApp(miniAppKey, initInfo, hostView, parameterCopy)
    }

    /**
     * Runs login, then manifest fetch, then builds the config; returns null when either step
     * leaves its holder empty. The ObjectRef holders let the recursive local functions hand
     * results back without return values.
     */
    internal suspend fun createMiniApp(
        miniAppKey: String,
        initInfo: InitRequest,
        hostView: HostView,
        parameter: Map<String, List<String>>,
    ): MiniApp? {

        val loginMiniAppResponse = Ref.ObjectRef<LoginMiniAppResponse>()
        val miniAppManifest = Ref.ObjectRef<MiniAppManifest>()

        // On failure the error dialog is shown; choosing "retry" runs the call again
        suspend fun loginMiniAppInner(
            loginMiniAppResponse: Ref.ObjectRef<LoginMiniAppResponse>,
            hostView: HostView,
            miniAppKey: String,
        ) {
            // Each retry chosen in the dialog calls this function again, so the login call repeats
            // until it succeeds or the user picks the home button.
            val login = loginMiniApp()
            if (login.isSuccess) {
                loginMiniAppResponse.element = login.getOrNull()
            }
            // On success, exceptionOrNull is null and the function ends; on failure with the home
            // choice, the holder stays null and the caller stops.
            return login.exceptionOrNull()?.let {
                if (showErrorDialog(hostView.context, it, miniAppKey).not())
                    loginMiniAppInner(loginMiniAppResponse, hostView, miniAppKey)
            } ?: Unit
        }

        suspend fun getMiniApp(
            miniAppKey: String,
            versionCode: String?,
            miniAppManifest: Ref.ObjectRef<MiniAppManifest>,
            hostView: HostView,
        ) {
            // A successful response whose data is null also leaves the holder null, which stops
            // the caller just like a declined retry.
            val response = getMiniAppManifest(miniAppKey, versionCode)
            if (response.isSuccess) {
                miniAppManifest.element = response.getOrNull()?.data
            }
            return response.exceptionOrNull()?.let {
                if (showErrorDialog(hostView.context, it, miniAppKey).not())
                    getMiniApp(miniAppKey, versionCode, miniAppManifest, hostView)
            } ?: Unit
        }

        // Login must produce a response before the manifest is requested.
        loginMiniAppInner(loginMiniAppResponse, hostView, miniAppKey)
        if (loginMiniAppResponse.element == null)
            return null

        // Only the first value of versionCode is used; a present but empty list makes first()
        // throw.
        val versionCode = parameter["versionCode"]?.first()

        getMiniApp(
            miniAppKey = miniAppKey,
            versionCode = versionCode,
            miniAppManifest = miniAppManifest,
            hostView = hostView,
        )

        if (miniAppManifest.element == null)
            return null

        // putIfAbsent keeps any value the caller already supplied; for example a parameter map
        // that already holds appName keeps it, while a missing buildNumber gets the one recorded
        // at init, or an empty string if init left it null.
        val miniAppConfig = MiniAppConfig(
            webViewConfig = MiniAppWebViewConfig(
                isCanSwipeToClose = true,
                isCanNavigateToBack = true,
                isCanNavigateToForward = true,
                isCanReload = true,
                isCanTitleSwipeToClose = true,
                isCanScroll = true,
                isCanResize = true,
                qrCodeEnabled = true,
            ),
            parameter = parameter.toMutableMap().apply {
                putIfAbsent("appName", listOf(hostAppApplicationName.orEmpty()))
                putIfAbsent("appVersion", listOf(appVersion.orEmpty()))
                putIfAbsent("buildNumber", listOf(buildNumber.orEmpty()))
                putIfAbsent("sdkVersion", listOf("1.0.0-SNAPSHOT"))
                putIfAbsent("clientSource", listOf("VDO"))
            },
            initRequest = initInfo,
            isFirstLoad = true,
            networkInfo = NetworkInfo(
                header = Header(
                    appVersion = initInfo.data?.internal?.deviceInfo?.hostAppVersion ?: "",
                    osVersion = Build.VERSION.RELEASE,
                    deviceId = initInfo.data?.internal?.deviceInfo?.deviceId ?: "",
                    accessToken = initInfo.data?.internal?.session?.auth?.accessToken ?: "",
                    imei = "",
                    sdkVersion = "",
                    requestId = "",
                    clientSource = initInfo.data?.internal?.deviceInfo?.hostAppName ?: "",
                ),
                buildVariant = BuildVariant.Staging,
                baseUrl = ""
            ),
            headerConfig = hostView.miniAppHeaderConfig,
            containerId = hostView.containerId
        )
        // The holder was checked for null just above. versionCode is written onto the manifest
        // even when it is null, replacing whatever the fetched manifest held.
        return createMiniApp(miniAppConfig, miniAppManifest.element!!.apply {
            this.versionCode = versionCode
        })
    }


    /**
     * Suspends until the user taps a button: true means the home button, so the caller stops;
     * false means retry. Errors that are not InitMiniAppException get the fixed fallback message
     * and always offer retry, because their code reads as null.
     */
    private suspend fun showErrorDialog(
        context: Context,
        throwable: Throwable,
        miniAppKey: String
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            (throwable as? InitMiniAppException).let { error ->
                val content =
                    error?.message
                        ?: "Có lỗi xảy ra trong quá trình mở MiniApp. Vui lòng thử lại sau"

                ConfirmDialog.Builder(context)
                    .title("Thông báo")
                    .content(content)
                    .apply {
                        val errorCode = error?.code
                        // Retry is offered only for server errors or errors without a code; any
                        // other InitMiniAppException offers only the home button.
                        if ((error?.isServerError() == true) || errorCode.isNullOrEmpty()) {
                            buttonNegative("Thử lại") {
                                continuation.resume(false)
                                it.dismiss()
                            }
                        }
                        buttonPositive("Về trang chủ") {
                            // The host is told about the return before the suspended caller
                            // resumes with true.
                            hostAppBridge?.onReturnHome(miniAppKey, null)
                            continuation.resume(true)
                            it.dismiss()
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Shows an informational dialog with a single button that only dismisses it; nothing else is
     * done.
     */
    private fun showQRError(context: Context) {
        ConfirmDialog.Builder(context)
            .title("Thông báo")
            .content("QR code sử dụng không hợp lệ. Vui lòng kiểm tra lại")
            .buttonNegative("Đóng") { it.dismiss() }
            .show()

    }
}
