/*
 * The v2 bridge between a mini app page and the SDK. The page calls
 * AndroidWebview.miniappWebviewToSdk(json) with a request {event, request_id, data}; the event is
 * one of MiniAppActionType. Each request is handled on the main thread in its own coroutine and
 * answered with one MiniAppReceiveMessage carrying the same event and request id, sent back
 * through miniappSdkToWebview. Permission actions go to the PermissionHandler (SDK sheet, then
 * the system prompt), storage actions to the mini app's per-user storage, user data, location,
 * payment and session actions to the host app, bar colours to the ThemeController. The host may
 * take any message first through HostAppBridge.intercept.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.contract.MiniAppEvent
import vn.dalriza.miniappsdk.common.core.ChildMiniAppConfig
import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.HostAppEventType
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.MiniAppActionType
import vn.dalriza.miniappsdk.common.core.MiniAppDefault
import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle
import vn.dalriza.miniappsdk.common.core.UserDataName
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.common.eventmodel.OpenExternalUrlRequest
import vn.dalriza.miniappsdk.common.eventmodel.Request
import vn.dalriza.miniappsdk.common.storage.MiniAppStorage
import vn.dalriza.miniappsdk.runtime.DisplayType
import vn.dalriza.miniappsdk.runtime.MiniAppDisplay
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppActivity
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.dalriza.miniappsdk.runtime.share.ShareContent
import vn.dalriza.miniappsdk.runtime.theme.ThemeController
import vn.dalriza.miniappsdk.service.permission.MiniAppPermissionStatus
import vn.dalriza.miniappsdk.service.permission.PermissionCache
import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.miniappsdk.common.storage.MiniAppCache
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.PermissionHandler
import vn.dalriza.miniappsdk.service.permission.contacts.ContactProvider
import vn.dalriza.miniappsdk.service.permission.contacts.ContactRequestData
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuthApi
import vn.dalriza.miniappsdk.service.permission.toJsonResult

/**
 * Each collaborator serves a group of actions in handle. hostAppBridge and pluginBridge may be
 * null: then host-bound actions answer cannotConnectToHostApp and EKYC_START does nothing. The
 * activity is held weakly, so actions needing a Context answer failed, or get false from openUri,
 * once it has been collected.
 */
class MiniAppBridgeImpl internal constructor(
    val miniAppBridgeExecutor: MiniAppBridgeExecutor,
    private val permissionHandler: PermissionHandler,
    private val authProvider: LocalAuthApi,
    private val miniApp: MiniApp,
    private val miniAppStorage: MiniAppStorage,
    private val themeController: ThemeController,
    private val permissionCache: PermissionCache,
    private val contactProvider: ContactProvider,
    private val shareContent: ShareContent,
    private val hostAppBridge: HostAppBridge?,
    private val pluginBridge: PluginBridge?,
    private val activity: WeakReference<FragmentActivity>
) : MiniAppBridge {

    /**
     * Used both to parse incoming requests and their data and to build the JSON maps sent back in
     * replies.
     */
    val gson: Gson by GsonInjectDelegate("MiniAppSdk")

    /**
     * SupervisorJob keeps one failing request from cancelling the others, and Dispatchers.Main
     * moves handling off the WebView's JavaScript thread onto the main thread, where activities,
     * prompts and views can be used.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val messageHandler = MiniAppBridgeMessageHandler(this)
    /**
     * Built with the same executor, activity, host bridge and scope, so first-generation replies
     * reach the same page and their coroutines live under the same supervisor.
     */
    private val v1 = MiniAppV1BridgeImpl(miniAppBridgeExecutor, miniApp, activity, hostAppBridge, scope)
    /**
     * Read from the manifest on every access; it names this mini app to the host, the eKYC plugin
     * and the display lookup.
     */
    private val miniAppKey: String get() = miniApp.miniAppManifest.miniAppKey

    @JavascriptInterface
    override fun miniappWebviewToSdk(data: String) {
        // Returns as soon as the coroutine is launched, so the page gets its answer
        // asynchronously, and a request that suspends, such as one waiting for user data, lets
        // later requests run meanwhile.
        scope.launch { messageHandler(data) }
    }

    override fun dispatchNativeEvent(eventType: HostAppEventType, value: String) {
        miniAppBridgeExecutor.dispatchEvent(eventType.value, value)
    }

    override fun sendToWebView(data: String) {
        miniAppBridgeExecutor.sendToWebView(data)
    }

    override fun observeLifecycle(miniAppKey: String, miniAppLifecycle: MiniAppLifecycle) {
        hostAppBridge?.observeLifecycle(miniAppKey, miniAppLifecycle)
    }

    /**
     * These host lifecycle pushes go straight to sendToWebView, not through reply, so they carry
     * no request id or sender stamp.
     */
    override fun dispatchOnResumeEvent() = sendToWebView(MiniAppReceiveMessage.hostAppOnResume.toJson())

    override fun dispatchOnPauseEvent() = sendToWebView(MiniAppReceiveMessage.hostAppOnPause.toJson())

    override fun dispatchOnStopEvent() = sendToWebView(MiniAppReceiveMessage.hostAppOnStop.toJson())

    override fun dispatchOnStartEvent() = sendToWebView(MiniAppReceiveMessage.hostAppOnStart.toJson())

    override fun dispatchOnBackPressed() = sendToWebView(MiniAppReceiveMessage.hostAppOnBackPressed.toJson())

    /**
     * Keeps only the named fields of a JSON object, in the order of [names]; names missing from
     * the object are left out. Invalid JSON gives "{}".
     */
    fun filterJsonFieldsToJson(json: String, names: List<String>): String {
        // Example: json {"a":1,"b":2,"c":3} with names ["c","x","a"] gives {"c":3,"a":1}.
        val source = try {
            JSONObject(json)
        } catch (e: Exception) {
            return "{}"
        }
        val result = JSONObject()
        // has is true for a key set to JSON null, so such a key is kept with a null value.
        names.forEach { name -> if (source.has(name)) result.put(name, source.get(name)) }
        return result.toString()
    }

    suspend fun handleMiniAppMessage(message: String) {
        // The host sees the raw text before any parsing; when intercept returns true the SDK sends
        // nothing, so the host must answer the page itself.
        if (hostAppBridge?.intercept(message, miniAppBridgeExecutor) == true) return
        val request = try {
            gson.fromJson(message, Request::class.java)
        } catch (e: Exception) {
            null
        }
        // Unparsable text and a request without an event are both answered with
        // failedToParseMessage and no request id, since there is none to echo.
        if (request?.event == null) {
            reply(null, MiniAppReceiveMessage.failedToParseMessage)
            return
        }
        // The first generation's events (MiniAppEvent) are answered by MiniAppV1BridgeImpl.
        when (request.event) {
            // Each of these returns here, so handle and the reply below are skipped; any answer
            // comes from the v1 bridge.
            MiniAppEvent.LOGIN_SUCCESS.name -> return v1.loginSuccess(message)
            MiniAppEvent.EXCHANGE_KEY.name -> return v1.reExchangeKey(message)
            MiniAppEvent.ENCRYPT_DATA.name -> return v1.encryptData(message)
            MiniAppEvent.DECRYPT_DATA.name -> return v1.decryptData(message)
            MiniAppEvent.DEVICE_CONFIG.name -> return v1.sendDeviceConfig(message)
            MiniAppEvent.OPEN_PHONE_CALL.name -> return v1.openPhoneCall(message)
            MiniAppEvent.EVENT_TRACKING.name -> return v1.sendTrackingEvent(message)
            // Parses the whole message, not only data, and replies here with the outcome.
            MiniAppEvent.OPEN_EXTERNAL_LINK.name -> return reply(request, openExternalLink(message))
            // With no activity left this answers failed. Otherwise a new mini app opens in
            // MiniAppActivity's own fragment_container, or in the configured container when hosted
            // elsewhere, with the current init request or a default InitRequest, and the raw
            // message passed on.
            MiniAppEvent.OPEN_MINI_APP.name -> return reply(request, activity.get()?.let {
                MiniAppSdk.getInstance().openNewMiniApp(miniApp.config.initRequest ?: InitRequest(),
                    HostView(it, if (it is MiniAppActivity) R.id.fragment_container else miniApp.config.containerId), message, emptyMap())
                MiniAppReceiveMessage.success
            } ?: MiniAppReceiveMessage.failed)
            // eKYC: the whole request goes to the host's eKYC plugin, which answers the page itself.
            MiniAppEvent.EKYC_START.name -> {
                // Tracking values come from MiniAppCache; before init they are all null. The
                // access token is empty when any step of its chain is null. No reply is sent here
                // even when pluginBridge is null.
                val cache = MiniAppCache.instance
                pluginBridge?.startEKYC(
                    miniAppKey, message,
                    TrackingInfo.Data(cache?.trackingUrl, cache?.trackingAppToken, cache?.trackingAuthToken, null, cache?.idfv),
                    miniApp.config.initRequest?.data?.internal?.session?.auth?.accessToken.orEmpty()
                )
                return
            }
        }
        // handle returning null means the answer is sent elsewhere, so nothing is replied here.
        // ParamException becomes failedToParseParamMessage, and any other exception becomes failed
        // carrying that exception's message.
        val result = try {
            handle(request) ?: return
        } catch (e: ParamException) {
            MiniAppReceiveMessage.failedToParseParamMessage
        } catch (e: Exception) {
            MiniAppReceiveMessage.failed.copy(message = e.message)
        }
        reply(request, result)
    }

    /**
     * Stamps every reply with the SDK sender and the request's id; a result's own event wins over
     * the request's. Example: a request with event E and id 7 answered by success, which has no
     * event, goes out with event E and request id 7.
     */
    private fun reply(request: Request?, message: MiniAppReceiveMessage) {
        miniAppBridgeExecutor.sendToWebView(
            message.copy(
                event = message.event ?: request?.event,
                sender = "MINIAPP_SDK",
                requestId = request?.requestId
            ).toJson()
        )
    }

    /**
     * Marks bad or missing request data, so handleMiniAppMessage can answer it differently from
     * other failures.
     */
    private class ParamException : Exception()

    /**
     * Any failure to read data as T, including a null result, surfaces as ParamException; the
     * first catch lets it through unchanged instead of wrapping it again.
     */
    private inline fun <reified T> Request.param(): T = try {
        gson.fromJson(getDataJsonStr(), T::class.java) ?: throw ParamException()
    } catch (e: ParamException) {
        throw e
    } catch (e: Exception) {
        throw ParamException()
    }

    /**
     * Missing data gives an empty map rather than an error; the action then throws ParamException
     * itself when a key it needs is absent. Data that gson cannot read as a map becomes
     * ParamException.
     */
    private fun Request.mapParam(): Map<String, Any?> = try {
        gson.fromJson<Map<String, Any?>>(getDataJsonStr(), OpenAppWebViewTypeToken().type) ?: emptyMap()
    } catch (e: Exception) {
        throw ParamException()
    }

    private fun permissionReply(status: MiniAppPermissionStatus) =
        MiniAppReceiveMessage.permissionResult(status.toJsonResult())

    /** Returns the reply, or null when the answer is sent later (location). */
    private suspend fun handle(request: Request): MiniAppReceiveMessage? {
        val event = request.event ?: return MiniAppReceiveMessage.failedToParseMessage
        // The host's payment events (MiniAppEvent) go to it as PAYMENT_REQUEST does, with their data.
        if (event == MiniAppEvent.PAYMENT_START.name || event == MiniAppEvent.PAYMENT_END.name) {
            // Handled before the action lookup; with no host bridge the page gets
            // cannotConnectToHostApp, otherwise success as soon as the host call returns.
            val host = hostAppBridge ?: return MiniAppReceiveMessage.cannotConnectToHostApp
            if (event == MiniAppEvent.PAYMENT_START.name) host.paymentStart(miniAppKey, request.getDataJsonStr())
            else host.paymentEnd(miniAppKey, request.getDataJsonStr())
            return MiniAppReceiveMessage.success
        }
        // Matches on each action's string, not the enum name; an event no action has is answered
        // with failed and the message Unsupported event followed by the name.
        val action = MiniAppActionType.entries.firstOrNull { it.action == event }
            ?: return MiniAppReceiveMessage.failed.copy(message = "Unsupported event $event")
        return when (action) {
            // The permission code is the event string without its REQUEST_ prefix: if the event is
            // REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSION is asked for. removePrefix leaves a
            // string without that prefix unchanged.
            MiniAppActionType.REQUEST_RECORD_AUDIO_PERMISSION,
            MiniAppActionType.REQUEST_PHONE_CALL_PERMISSION,
            MiniAppActionType.REQUEST_CAMERA_PERMISSION,
            MiniAppActionType.REQUEST_LOCATION_PERMISSION,
            MiniAppActionType.REQUEST_VIDEOS_PERMISSION,
            MiniAppActionType.REQUEST_AUDIO_PERMISSION,
            MiniAppActionType.REQUEST_PHOTOS_PERMISSION,
            MiniAppActionType.REQUEST_DOCUMENT_PERMISSION,
            MiniAppActionType.REQUEST_LOCAL_AUTHENTICATION_PERMISSION,
            MiniAppActionType.REQUEST_CONTACTS_PERMISSION,
            MiniAppActionType.REQUEST_PAYMENT_PERMISSION,
            MiniAppActionType.REQUEST_LOGIN_PERMISSION ->
                permissionReply(permissionHandler.requestPermission(event.removePrefix("REQUEST_")))

            // Same derivation with the CHECK_ prefix, passed to checkPermission instead.
            MiniAppActionType.CHECK_RECORD_AUDIO_PERMISSION,
            MiniAppActionType.CHECK_PHONE_CALL_PERMISSION,
            MiniAppActionType.CHECK_CAMERA_PERMISSION,
            MiniAppActionType.CHECK_LOCATION_PERMISSION,
            MiniAppActionType.CHECK_VIDEOS_PERMISSION,
            MiniAppActionType.CHECK_AUDIO_PERMISSION,
            MiniAppActionType.CHECK_PHOTOS_PERMISSION,
            MiniAppActionType.CHECK_DOCUMENT_PERMISSION,
            MiniAppActionType.CHECK_LOCAL_AUTHENTICATION_PERMISSION,
            MiniAppActionType.CHECK_CONTACTS_PERMISSION,
            MiniAppActionType.CHECK_PAYMENT_PERMISSION,
            MiniAppActionType.CHECK_LOGIN_PERMISSION ->
                permissionReply(permissionHandler.checkPermission(event.removePrefix("CHECK_")))

            // Here the code comes from the request's data as PermissionCodeParam instead of the
            // event string, so any code can be asked for.
            MiniAppActionType.REQUEST_PERMISSION_WITH_CODE ->
                permissionReply(permissionHandler.requestPermission(request.param<PermissionCodeParam>().permissionCode))

            MiniAppActionType.CHECK_PERMISSION_WITH_CODE ->
                permissionReply(permissionHandler.checkPermission(request.param<PermissionCodeParam>().permissionCode))

            MiniAppActionType.REQUEST_MULTIPLE_USER_DATA_PERMISSION -> {
                val param = request.param<MultipleUserDataPermissionParam>()
                // An empty list is rejected before the handler runs, so no sheet or prompt
                // appears; useSameReason counts as false when absent.
                if (param.permissionCodes.isEmpty()) return MiniAppReceiveMessage.mustProvideOnePermissionCode
                MiniAppReceiveMessage.permissionResult(
                    permissionHandler.requestMultipleUserDataPermission(
                        param.permissionCodes, param.useSameReason ?: false
                    ).toJsonResult()
                )
            }

            MiniAppActionType.CHECK_MULTIPLE_USER_DATA_PERMISSION -> {
                val param = request.param<MultipleUserDataPermissionParam>()
                if (param.permissionCodes.isEmpty()) return MiniAppReceiveMessage.mustProvideOnePermissionCode
                MiniAppReceiveMessage.permissionResult(
                    permissionHandler.checkMultipleUserDataPermission(param.permissionCodes).toJsonResult()
                )
            }

            MiniAppActionType.EXECUTE_LOCAL_AUTHENTICATION -> executeLocalAuthentication(request)

            // Reports the device's capability, its lock security and enrolled biometric kinds by
            // enum name, without asking any permission first, unlike EXECUTE_LOCAL_AUTHENTICATION.
            MiniAppActionType.GET_LOCAL_AUTHENTICATION_STATUS ->
                MiniAppReceiveMessage.authenticateSuccess(
                    gson.toJson(
                        mapOf(
                            "canAuthenticate" to authProvider.canAuthentication(),
                            "isDeviceSecure" to authProvider.isDeviceSecure(),
                            "enrolledBiometrics" to authProvider.getEnrolledBiometrics().map { it.name }
                        )
                    )
                )

            // A null value passed to SharedPreferences.putString removes the key, so saving null
            // deletes it.
            MiniAppActionType.SAVE_STRING_VALUE -> request.param<SaveStringValue>().let {
                miniAppStorage.saveString(it.key, it.value); MiniAppReceiveMessage.success
            }
            // Unlike strings, the other types need a value; a missing one throws ParamException
            // and the page gets failedToParseParamMessage.
            MiniAppActionType.SAVE_BOOLEAN_VALUE -> request.param<SaveBooleanValueParam>().let {
                miniAppStorage.saveBoolean(it.key, it.value ?: throw ParamException()); MiniAppReceiveMessage.success
            }
            MiniAppActionType.SAVE_INTEGER_VALUE -> request.param<SaveIntegerValueParam>().let {
                miniAppStorage.saveInt(it.key, it.value ?: throw ParamException()); MiniAppReceiveMessage.success
            }
            MiniAppActionType.SAVE_LONG_VALUE -> request.param<SaveLongValueParam>().let {
                miniAppStorage.saveLong(it.key, it.value ?: throw ParamException()); MiniAppReceiveMessage.success
            }
            MiniAppActionType.SAVE_FLOAT_VALUE -> request.param<SaveFloatValueParam>().let {
                miniAppStorage.saveFloat(it.key, it.value ?: throw ParamException()); MiniAppReceiveMessage.success
            }
            // A stored value wins; otherwise the request's defaultValue is used; with neither the
            // page gets failed with the message No value. Example: key absent and defaultValue 5
            // returns 5.
            MiniAppActionType.GET_STRING_VALUE -> request.param<GetStringValueParam>().let {
                storageResult(miniAppStorage.getString(it.key) ?: it.defaultValue)
            }
            MiniAppActionType.GET_BOOLEAN_VALUE -> request.param<GetBooleanValueParam>().let {
                storageResult(miniAppStorage.getBoolean(it.key) ?: it.defaultValue)
            }
            MiniAppActionType.GET_INTEGER_VALUE -> request.param<GetIntegerValueParam>().let {
                storageResult(miniAppStorage.getInt(it.key) ?: it.defaultValue)
            }
            MiniAppActionType.GET_LONG_VALUE -> request.param<GetLongValueParam>().let {
                storageResult(miniAppStorage.getLong(it.key) ?: it.defaultValue)
            }
            MiniAppActionType.GET_FLOAT_VALUE -> request.param<GetFloatValueParam>().let {
                storageResult(miniAppStorage.getFloat(it.key) ?: it.defaultValue)
            }
            // Clears only this mini app's store for this user, since MiniAppStorage names one
            // store per pair.
            MiniAppActionType.CLEAR_STORAGE -> {
                miniAppStorage.clear(); MiniAppReceiveMessage.success
            }
            MiniAppActionType.CLEAR_PERMISSION_CACHE -> {
                permissionCache.reset(); MiniAppReceiveMessage.success
            }

            MiniAppActionType.GET_MULTIPLE_USER_DATA -> getMultipleUserData(request)

            // May show the permission sheet and system prompt. On success the host answers later
            // through GetLocationCallback, which is given the request, so null is returned and
            // handleMiniAppMessage sends nothing now.
            MiniAppActionType.GET_LOCATION -> {
                val status = permissionHandler.requestPermission(PermissionCode.LOCATION_PERMISSION.code)
                if (!status.isGranted()) return MiniAppReceiveMessage.getLocationErrorDueToPermission(status.toJsonResult())
                val host = hostAppBridge ?: return MiniAppReceiveMessage.cannotConnectToHostApp
                host.getLocation(GetLocationCallback(this, request))
                null
            }

            MiniAppActionType.GET_CONTACTS -> {
                val status = permissionHandler.requestPermission(PermissionCode.CONTACTS_PERMISSION.code)
                if (!status.isGranted()) return MiniAppReceiveMessage.getContactErrorDueToPermission(status.toJsonResult())
                // The request is serialised back into an envelope of request_id, event and data
                // and read as ContactRequestData; failure counts as bad params.
                val contactRequest = try {
                    gson.fromJson(gson.toJson(mapOf("request_id" to request.requestId, "event" to event, "data" to request.data)), ContactRequestData::class.java)
                } catch (e: Exception) {
                    throw ParamException()
                }
                // The provider's result is sent as is through the executor, not through reply, so
                // it gets no sender stamp; null is returned so no second reply follows.
                miniAppBridgeExecutor.sendToWebView(gson.toJson(contactProvider.getContact(contactRequest)))
                null
            }

            // Each bar colour or appearance call is passed to the ThemeController and answered
            // success once it returns.
            MiniAppActionType.SET_BACKGROUND_STATUS_BAR_COLOR -> {
                themeController.setBackgroundStatusBarColor(request.param<SetBackgroundStatusBarColorParam>().color)
                MiniAppReceiveMessage.success
            }
            MiniAppActionType.SET_NAVIGATION_BAR_COLOR -> {
                themeController.setNavigationBarColor(request.param<SetNavigationBarColorParam>().color)
                MiniAppReceiveMessage.success
            }
            MiniAppActionType.UPDATE_STATUS_BAR_APPEARANCE -> {
                themeController.updateStatusBarAppearance(request.param<UpdateStatusBarAppearanceParam>().isDarkMode)
                MiniAppReceiveMessage.success
            }
            MiniAppActionType.UPDATE_NAVIGATION_BAR_APPEARANCE -> {
                themeController.updateNavBarAppearance(request.param<UpdateNavBarAppearanceParam>().isDarkMode)
                MiniAppReceiveMessage.success
            }

            MiniAppActionType.SHARE_TEXT_CONTENT -> {
                // Uses data.content when present, otherwise the whole data as text; when shareText
                // returns false the page gets failed.
                val text = (request.mapParam()["content"] ?: request.data)?.toString() ?: throw ParamException()
                if (shareContent.shareText(text)) MiniAppReceiveMessage.success else MiniAppReceiveMessage.failed
            }

            MiniAppActionType.APP_OPEN_WEBVIEW -> openWebView(request.mapParam())

            MiniAppActionType.APP_OPEN_STORE -> {
                val param = request.mapParam()
                val url = param["url"]?.toString()
                    ?: param["packageName"]?.let { "market://details?id=$it" }
                    ?: throw ParamException()
                if (openUri(url)) MiniAppReceiveMessage.success else MiniAppReceiveMessage.failed
            }

            MiniAppActionType.OPEN_NAPAS -> {
                val url = request.mapParam()["url"]?.toString() ?: throw ParamException()
                if (openUri(url)) MiniAppReceiveMessage.success else MiniAppReceiveMessage.failed
            }

            MiniAppActionType.PAYMENT_REQUEST -> {
                val host = hostAppBridge ?: return MiniAppReceiveMessage.cannotConnectToHostApp
                // Entries with null values are dropped so the host gets a map of non-null values;
                // the page is told success as soon as the call returns.
                host.paymentRequest(miniAppKey, request.mapParam().filterValues { it != null }.mapValues { it.value!! })
                MiniAppReceiveMessage.success
            }

            MiniAppActionType.EXPIRED_SESSION -> {
                val host = hostAppBridge ?: return MiniAppReceiveMessage.cannotConnectToHostApp
                host.expiredSession(miniAppKey, request.mapParam().filterValues { it != null }.mapValues { it.value!! })
                MiniAppReceiveMessage.success
            }

            // Login is the host's own flow: it answers EXECUTE_LOGIN through intercept.
            MiniAppActionType.EXECUTE_LOGIN -> MiniAppReceiveMessage.cannotConnectToHostApp
        }
    }

    /** OPEN_EXTERNAL_LINK: the uri in Custom Tabs through this mini app's display, which closes when asked. */
    private fun openExternalLink(message: String): MiniAppReceiveMessage {
        // The full message is parsed, not only data; no data answers failedToParseParamMessage and
        // a collected activity answers failed.
        val data = gson.fromJson(message, OpenExternalUrlRequest::class.java)?.data ?: return MiniAppReceiveMessage.failedToParseParamMessage
        val context = activity.get() ?: return MiniAppReceiveMessage.failed
        // When the display found is not a MiniAppNavigator the call is skipped and failed is
        // returned; a missing uri answers failedToParseParamMessage only when a navigator was
        // found.
        val display = MiniAppSdk.getInstance().findMiniAppDisplay(miniAppKey)
        (display as? MiniAppNavigator)?.openExternalUrl(context, data.uri ?: return MiniAppReceiveMessage.failedToParseParamMessage) ?: return MiniAppReceiveMessage.failed
        // Exits only after the URL was handed to the navigator, and only when needToExitMiniApp is
        // true; null counts as false.
        if (data.needToExitMiniApp == true) display.exitMiniApp()
        return MiniAppReceiveMessage.success
    }

    /** SAVE_STRING_VALUE's data: {key, value}. */
    private class SaveStringValue(val key: String = "", val value: String? = null)

    private fun storageResult(value: Any?): MiniAppReceiveMessage =
        if (value == null) MiniAppReceiveMessage.failed.copy(message = "No value")
        else MiniAppReceiveMessage.getStorageResult(value)

    private suspend fun executeLocalAuthentication(request: Request): MiniAppReceiveMessage {
        /**
         * Permission comes first and may prompt; a refusal answers errorDueToPermission with the
         * status.
         */
        val status = permissionHandler.requestPermission(PermissionCode.LOCAL_AUTHENTICATION_PERMISSION.code)
        if (!status.isGranted()) return MiniAppReceiveMessage.errorDueToPermission(status.toJsonResult())
        /**
         * Without data, null options are passed, leaving the choice to LocalAuthApi. With data,
         * authOptionsParam is required and each listed classification must be STRONG: [STRONG,
         * WEAK] is rejected, while an absent list is accepted.
         */
        val options = if (request.data == null) null else {
            val param = request.param<LocalAuthenticationParam>()
            val optionsParam = param.authOptionsParam ?: return MiniAppReceiveMessage.inValidAuthOptions
            val classification = optionsParam.authClassification
            if (classification != null && classification.any { it != LocalAuth.AuthClassification.STRONG.name }) {
                return MiniAppReceiveMessage.inValidAuthClassification
            }
            optionsParam.toAuthOptions()
        }
        val result = authProvider.authenticate(options, null, miniApp)
        /**
         * Only SUCCESS answers success; any other result answers failed with the result's name as
         * message.
         */
        return if (result == LocalAuth.AuthResult.SUCCESS) {
            MiniAppReceiveMessage.authenticateSuccess(gson.toJson(mapOf("result" to result.name)))
        } else {
            MiniAppReceiveMessage.failed.copy(message = result.name)
        }
    }

    /**
     * Asks the host for the named user data. Each name needs its USER_*_PERMISSION declared in
     * the manifest and granted; only granted names are asked for and returned.
     */
    private suspend fun getMultipleUserData(request: Request): MiniAppReceiveMessage {
        val param = request.param<MultipleUserDataParam>()
        if (param.dataNames.isEmpty()) return MiniAppReceiveMessage.mustProvideOneDataName
        // codes lines up with dataNames by index; a name with no mapped code, or whose code
        // parsePermissionFromCode does not resolve, makes the whole request fail with every such
        // name listed.
        val codes = param.dataNames.map { userDataPermissionCode(it) }
        val undeclared = param.dataNames.filterIndexed { i, _ ->
            codes[i] == null || miniApp.parsePermissionFromCode(codes[i]!!) == null
        }
        if (undeclared.isNotEmpty()) return MiniAppReceiveMessage.permissionNotDeclared(undeclared)
        // No code is null here, since any null would have ended the request above, so statuses
        // keep the same indexes as dataNames.
        val statuses = permissionHandler.checkMultipleUserDataPermission(codes.filterNotNull())
        // Example: names [a, b, c] with statuses granted, denied, granted ask the host for a and c
        // only; when none is granted the page gets all statuses in errorDueToPermission.
        val grantedNames = param.dataNames.filterIndexed { i, _ -> statuses.getOrNull(i)?.isGranted() == true }
        if (grantedNames.isEmpty()) return MiniAppReceiveMessage.errorDueToPermission(statuses.toJsonResult())
        val host = hostAppBridge ?: return MiniAppReceiveMessage.cannotConnectToHostApp
        val granted = MultipleUserDataParam(grantedNames)
        // Suspends this request's coroutine until the callback resumes it with the host's data;
        // other requests keep running meanwhile.
        val data = suspendCancellableCoroutine { continuation ->
            host.getUserData(miniAppKey, grantedNames, MultipleUserDataResultCallback(continuation, this, granted))
        }
        return MiniAppReceiveMessage(data = data, errorCode = ErrorCode.SDK000)
    }

    /**
     * Only these five data names map to a permission; any other name gives null and is reported as
     * not declared.
     */
    private fun userDataPermissionCode(dataName: String): String? = when (dataName) {
        UserDataName.Age.dataName -> PermissionCode.USER_AGE_PERMISSION.code
        UserDataName.UserName.dataName -> PermissionCode.USER_NAME_PERMISSION.code
        UserDataName.FullName.dataName -> PermissionCode.USER_FULL_NAME_PERMISSION.code
        UserDataName.Avatar.dataName -> PermissionCode.USER_AVATAR_PERMISSION.code
        UserDataName.PhoneNumber.dataName -> PermissionCode.USER_PHONE_NUMBER_PERMISSION.code
        else -> null
    }

    /**
     * APP_OPEN_WEBVIEW: opens url over this mini app in a web view display of its own. Reaching
     * returnUrl or cancelUrl closes it and reports back to this page (MiniAppWebViewClient).
     */
    private fun openWebView(param: Map<String, Any?>): MiniAppReceiveMessage {
        // url is required; returnUrl, cancelUrl and closeOnGoBack are optional, and closeOnGoBack
        // is only used when it is a JSON boolean.
        val url = param["url"]?.toString() ?: throw ParamException()
        val context = activity.get() ?: return MiniAppReceiveMessage.failed
        // Needs both a live activity and the SDK bridge that creates displays; missing either
        // answers failed without opening anything.
        val sdkBridge = MiniAppDisplay.sdkBridge ?: return MiniAppReceiveMessage.failed
        // The overlay reuses this mini app's config and manifest under the key with :webview
        // appended, for example shop becomes shop:webview, with the target URL as start page, an
        // empty permission list and this mini app as parent.
        val overlay = MiniAppDefault(
            miniApp.config,
            miniApp.miniAppManifest.copy(
                miniAppKey = "$miniAppKey:webview",
                startUrl = url,
                isOverlayWebView = true,
                parentMiniAppKey = miniAppKey,
                permission = mutableListOf()
            ),
            childMiniAppConfig = ChildMiniAppConfig(
                returnUrl = param["returnUrl"]?.toString(),
                cancelUrl = param["cancelUrl"]?.toString(),
                closeOnGoBack = param["closeOnGoBack"] as? Boolean
            )
        )
        // success is answered once the activity is launched, before the web page loads.
        sdkBridge.createOverlayMiniAppDisplay(overlay, DisplayType.ACTIVITY).showActivity(context)
        return MiniAppReceiveMessage.success
    }

    private fun openUri(url: String): Boolean {
        val context = activity.get() ?: return false
        // Any exception from startActivity, such as no app able to handle the URI, gives false,
        // which handle answers as failed.
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Exception) {
            false
        }
    }
}
