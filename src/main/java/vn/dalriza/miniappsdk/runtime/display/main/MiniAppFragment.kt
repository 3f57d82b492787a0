/*
 * Hosts one mini app inside a fragment: it looks up the mini app's display by the key passed in
 * its arguments, attaches that display's web view under an optional header bar, and wires the web
 * view client's callbacks to lifecycle reports, tracking events and error dialogs. The view model
 * drives loading: setupViews sends a login intent, and single events then show the mini app, close
 * it or report a load error. Fragment lifecycle callbacks are forwarded to the mini app's bridge,
 * and the display also observes the activity's lifecycle. Tracking first pushes cached events,
 * then caches a usage-time event every three seconds, and pushes durations when the view is
 * destroyed. The mini app and its display type are saved into the instance state and handed back
 * to the SDK bridge on re-creation.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.BaseFragment
import vn.dalriza.miniappsdk.common.core.InitMiniAppException
import vn.dalriza.miniappsdk.common.core.MiniAppDefault
import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.core.gson
import vn.dalriza.miniappsdk.common.core.Diff
import vn.dalriza.miniappsdk.common.eventmodel.CallbackUrlData
import vn.dalriza.miniappsdk.common.eventmodel.CallbackUrlType
import vn.dalriza.miniappsdk.databinding.FragmentMiniAppV2Binding
import vn.dalriza.miniappsdk.runtime.DisplayType
import vn.dalriza.miniappsdk.runtime.MiniAppComponents
import vn.dalriza.miniappsdk.runtime.MiniAppDisplay
import vn.dalriza.miniappsdk.runtime.MiniAppDisplayDefault
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppReceiveMessage
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebView
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebViewClient
import vn.dalriza.miniappsdk.runtime.display.webview.MiniAppWebViewClientListener
import vn.dalriza.miniappsdk.runtime.display.webview.WebViewPerformanceMonitor
import vn.dalriza.miniappsdk.runtime.display.widget.ConfirmDialog
import vn.dalriza.miniappsdk.service.tracking.data.EventAction
import vn.dalriza.miniappsdk.service.tracking.data.EventSource
import vn.dalriza.miniappsdk.service.tracking.data.EventType
import vn.dalriza.miniappsdk.service.tracking.data.VdsTrackingValue
import vn.dalriza.miniappsdk.service.tracking.domain.VDSTracker
import vn.dalriza.miniappsdk.util.formatPhoneHead84
import vn.dalriza.miniappsdk.v2.MiniAppSdk

class MiniAppFragment : BaseFragment<ViewIntent, ViewState, DiffViewState, SingleEvent, MiniAppViewModel>() {

    private lateinit var viewBinding: FragmentMiniAppV2Binding

    override val viewModel: MiniAppViewModel by viewModels()

    private val sdkConfig: SdkConfig by MiniAppFragmentSdkConfigDelegate(null)

    private val vdsTracker: VDSTracker by MiniAppFragmentTrackerDelegate(null)

    /**
     * Created by the display in setupViews and added to the layout; destroyed and cleared in
     * onDestroy.
     */
    private var miniAppWebView: MiniAppWebView? = null

    private var miniAppWebViewClient: MiniAppWebViewClient? = null

    private lateinit var miniAppDisplay: MiniAppDisplay

    private var miniAppBridge: MiniAppBridge? = null

    /**
     * Holds the latest duration push so that a new push cancels the previous one still running.
     */
    private var pushDurationEventJob: Job? = null

    /**
     * Holds the loop that caches a usage-time event every three seconds; it is started only after
     * the cached-event push finishes.
     */
    private var cacheEventJob: Job? = null

    /**
     * Read from the "mini_app_key" argument; it is used for every bridge report, display lookup
     * and tracking payload. It stays empty when the argument is missing.
     */
    var miniAppKey: String = ""

    private var isFromDefaultMiniAppActivity: Boolean = false

    /**
     * Guards against stacking error dialogs; only the dialog's retry and back-home actions reset
     * it.
     */
    private var isShowingDialog: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These keys match the ones written by onSaveInstanceState, and both must be present
        // before a restore is tried.
        val serializedMiniApp = savedInstanceState?.getString("MiniApp")
        val serializedDisplayType = savedInstanceState?.getString("DisplayType")

        if (serializedMiniApp != null && serializedDisplayType != null) {

            // Malformed JSON gives null here, so the restore below is skipped rather than failing.
            val miniApp = runCatching {
                gson.fromJson(serializedMiniApp, MiniAppDefault::class.java)
            }.getOrNull()

            // valueOf expects exactly the enum name written by onSaveInstanceState.
            val displayType = DisplayType.valueOf(serializedDisplayType)

            // Hands the restored mini app back to the bridge so that the later findMiniAppDisplay
            // lookup by key can find it.
            if (miniApp != null) MiniAppDisplay.sdkBridge?.restoreMiniApp(miniApp, displayType)
        }

        viewBinding = FragmentMiniAppV2Binding.inflate(inflater)

        return viewBinding.root
    }

    override fun setupViews() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        parseArgument()

        // No display for this key means there is nothing to show. When the fragment was opened
        // from the default mini app activity, that activity is finished too.
        val miniAppDisplay = MiniAppDisplay.sdkBridge?.findMiniAppDisplay(miniAppKey)
        if (miniAppDisplay == null) {
            if(isFromDefaultMiniAppActivity) requireActivity().finish()
            return
        }
        this.miniAppDisplay = miniAppDisplay

        // The cast throws if the display does not also implement MiniAppComponents; after it, the
        // local is smart-cast so its web view, bridge and client can be read.
        miniAppDisplay as MiniAppComponents

        if (this::miniAppDisplay.isInitialized) {
            this.miniAppWebView = miniAppDisplay.createMiniAppView(requireActivity())

            this.miniAppBridge = miniAppDisplay.miniAppBridge

            this.miniAppWebViewClient = miniAppDisplay.miniAppWebViewClient

            this.miniAppWebViewClient?.listener = (object :
                MiniAppWebViewClientListener {

                override fun onErrorListener(message: String, url: String?) {
                    miniAppBridge?.observeLifecycle(miniAppKey, MiniAppLifecycle.Error(message))
                    showErrorDialog(isUrlError = true, url = url)
                }

                // Each page start reports Initialization and clears the error text and loading
                // overlay. The view event is sent only for URLs containing the manifest's start
                // URL, and at most once between onStart calls, because the flag is cleared here
                // and set again in onStart.
                override fun onPageStarted(url: String?) {
                    miniAppBridge?.observeLifecycle(miniAppKey, MiniAppLifecycle.Initialization())
                    viewBinding.tvError.visibility = View.GONE
                    hideLoading()
                    if (url?.contains(miniAppDisplay.miniApp.miniAppManifest.startUrl) == true) {
                        if (vdsTracker.shouldSendViewActionEvent) {
                            sendTrackingLifecycle(
                                "Booking__view_miniapp_app_view_info",
                                EventSource.APP,
                                EventType.VIEW,
                                EventAction.SHOW
                            )
                            vdsTracker.shouldSendViewActionEvent = false
                        }
                    }
                }

                override fun onPageFinished(url: String?) {
                    miniAppBridge?.observeLifecycle(miniAppKey, MiniAppLifecycle.RunningInForeground())
                    // When the manifest asks for a key exchange, the init request is serialized
                    // and sent into the page after each finished load; a null init request sends
                    // nothing.
                    if (miniAppDisplay.miniApp.miniAppManifest.exchangeKey) {
                        val initRequest = miniAppDisplay.miniApp.config.initRequest
                        if (initRequest != null) {
                            miniAppWebView?.sendToWebView(gson.toJson(initRequest))
                        }
                    }
                    miniAppWebView?.also { view ->
                        WebViewPerformanceMonitor(view)
                    }

                    // Only loads of the start URL count as the app coming to the foreground, so
                    // in-app navigation to other pages is not tracked.
                    if (url?.contains(miniAppDisplay.miniApp.miniAppManifest.startUrl) == true) {
                        sendTrackingLifecycle(
                            "Booking__view_miniapp_app_log_appforeground",
                            EventSource.APP,
                            EventType.LOG,
                            EventAction.RECORD
                        )
                    }
                }
            })
        }

        // Order matters here: the web view must be in the layout before loading starts, and the
        // lifecycle observer, loading colours, back handling and close action are all set up
        // before the login intent can lead to a ShowMiniApp event.
        layoutWebView()
        addLifeCycleObserver()
        setupLoading()
        registerBackPressed()
        setupAction()

        viewModel.processIntent(ViewIntent.LoginMiniApp(miniAppDisplay.miniApp.miniAppManifest))
        // Runs on the SDK's scope, so pushing cached events does not wait for this fragment.
        pushCacheAndStartTrackingDuration()
        // Registered last and bound to the view lifecycle; the dispatcher calls the most recently
        // added enabled callback, so this one handles back presses while the view exists, rather
        // than the bridge callback.
        handleBackPress()
    }

    private fun layoutWebView() {
        // A height of 0 with top and bottom constraints makes the web view fill the space between
        // the header bar and the bottom of the root.
        miniAppWebView?.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            topToBottom = viewBinding.includeHeaderBar.root.id
            bottomToBottom = viewBinding.root.id
        }
        miniAppWebView?.let {
            // Inserting at index 1 keeps the web view just above the first child, so views after
            // it, such as the close icon, draw over it.
            viewBinding.root.addView(
                it,
                1
            )
        }
    }

    private fun showHeaderBar() {
        val miniAppConfig = miniAppDisplay.miniApp.config
        // Without a header config the header bar stays as it is.
        val headerConfig = miniAppConfig.headerConfig ?: return

        viewBinding.includeHeaderBar.apply {
            root.isVisible = true
            toolbarHeader.setBackgroundColor(headerConfig.bgColor)
            toolbarTitle.text = headerConfig.title
            toolbarTitle.setTextColor(headerConfig.fgColor)
            toolbarHeader.navigationIcon?.setTint(headerConfig.fgColor)

            // This listener runs on the first layout pass and then removes itself, as new layout
            // params ask for another pass. It centres the first AppCompatTextView child of the
            // toolbar, which is how the title ends up in the middle.
            toolbarHeader.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    toolbarHeader.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    toolbarHeader.children.firstOrNull { it is AppCompatTextView }?.let {
                        val params = Toolbar.LayoutParams(
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            Toolbar.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                        it.layoutParams = params
                    }
                }
            })

            toolbarHeader.setNavigationOnClickListener {
                goBack()
            }

            icClose.setBackgroundColor(headerConfig.bgColor)
            icClose.setColorFilter(headerConfig.fgColor)
            // Closing notifies a parent mini app when this is an overlay web view, then exits and
            // removes the display so the same key is not found again.
            icClose.setOnClickListener {
                handleEventCloseMiniApp()
                miniAppDisplay.exitMiniApp()
                MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
            }
        }
    }

    private fun showErrorDialog(cause: Throwable? = null, isUrlError: Boolean = false, url: String? = null) {
        // URL errors for pages other than the start URL, such as a failed sub-page, are ignored,
        // so only a failed start page shows a dialog.
        url?.also {
            if (it.contains(miniAppDisplay.miniApp.miniAppManifest.startUrl).not()) {
                return
            }
        }
        val miniAppException = cause as? InitMiniAppException
        val miniAppHeaderConfig = miniAppDisplay.miniApp.config.headerConfig
        // A URL error names the mini app from the header title. Otherwise the init exception's
        // message is shown, or a generic message when the cause is absent or of another type.
        val errorMsg =
            if (isUrlError) "Không thể tải dữ liệu ứng dụng ${miniAppHeaderConfig?.title}. Vui lòng thử lại"
            else {
                miniAppException?.message ?: "Có lỗi xảy ra trong quá trình mở MiniApp. Vui lòng thử lại sau"
            }

        // Retrying re-sends the load intent with the same manifest, and the dialog then closes.
        val onRetry = { it: ConfirmDialog ->
            viewModel.processIntent(ViewIntent.LoadMiniApp(miniAppDisplay.miniApp.miniAppManifest))
            isShowingDialog = false
            it.dismiss()
        }

        // Going home exits the mini app and removes its display from the bridge before the dialog
        // is dismissed.
        val onBackHome: (ConfirmDialog) -> Unit = {
            isShowingDialog = false
            miniAppDisplay.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
            it.dismiss()
        }
        // The buttons depend on the case. A URL error gets a back-home negative button and a retry
        // positive button. Any other error gets a back-home positive button, plus a retry negative
        // button only when the exception reports a server error.
        if (!isShowingDialog) {
            ConfirmDialog
                .Builder(requireContext())
                .title("Thông báo")
                .content(errorMsg)
                .apply {
                    if (miniAppException?.isServerError() == true) {
                        buttonNegative("Thử lại", onRetry)
                    }
                    if (isUrlError) {
                        buttonNegative("Về trang chủ", onBackHome)
                    }
                }
                .buttonPositive(if (isUrlError) "Thử lại" else "Về trang chủ", if (isUrlError) onRetry else onBackHome)
                .show()
            isShowingDialog = true
        }
    }

    // Hàm để send message khi close màn hình khi Mini App có Overlay WebView
    private fun handleEventCloseMiniApp() {
        // Only overlay web views notify their parent; the parent is found through the manifest's
        // parent key. Any failure while sending, including a missing SDK instance, is swallowed by
        // runCatching.
        if (miniAppDisplay.miniApp.miniAppManifest.isOverlayWebView) {
            val message = mapOf(
                "id" to UUID.randomUUID().toString().uppercase(),
                "request_id" to UUID.randomUUID().toString().uppercase(),
                "event" to "PAYMENT_GATEWAY_REDIRECT_CLOSE",
                "sender" to "MINIAPP_SDK"
            )
            runCatching {
                val miniAppDisplayParent = MiniAppSdk.getInstance().findMiniAppDisplay(miniAppDisplay.miniApp.miniAppManifest.parentMiniAppKey) as? MiniAppDisplayDefault
                if (miniAppDisplayParent != null) {
                    miniAppDisplayParent.sendToWebView(Gson().toJson(message))
                    // The second message wraps a CLOSED callback payload in an APP_OPEN_WEBVIEW
                    // event, so the parent learns that the web view it opened has been closed.
                    val jsonString = gson.toJson(
                        CallbackUrlData(
                            type = CallbackUrlType.CLOSED,
                        )
                    )
                    val jsonMessage = MiniAppReceiveMessage(
                        data = jsonString,
                        event = "APP_OPEN_WEBVIEW",
                        sender = "MINIAPP_SDK",
                        requestId = UUID.randomUUID().toString().uppercase(),
                    ).toJson()
                    miniAppDisplayParent.sendToWebView(jsonMessage)
                }
            }
        }
    }


    private fun hideHeaderBar() {
        viewBinding.includeHeaderBar.root.isVisible = false
    }

    private fun setupLoading() {
        requireActivity().window.statusBarColor = Color.WHITE
        requireActivity().window.navigationBarColor = Color.WHITE

        // A missing colour code gives null. A code that Color.parseColor rejects is caught and
        // also gives null, so the progress bar falls back to red.
        val colorCode = try {
            miniAppDisplay.miniApp.miniAppManifest.attribute?.colorCode?.let { Color.parseColor(it) }
        } catch (e: Exception) {
            null
        }

        viewBinding.vProgressBar.indeterminateTintList = ColorStateList.valueOf(
            colorCode ?: Color.RED
        )
    }

    private fun registerBackPressed() {
        // Bound to the fragment's lifecycle; it forwards back presses to the mini app bridge
        // unless a later-registered callback handles them first.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    miniAppBridge?.dispatchOnBackPressed()
                }
            })
    }

    private fun setupAction() {
        // Brought to the front so it stays clickable above the web view inserted into the same
        // root.
        viewBinding.icClose.bringToFront()

        viewBinding.icClose.setOnClickListener {
            miniAppDisplay.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
        }
    }

    private fun showMiniApp() {
        // The pair's first value tells whether the mini app's URL domain is allowed, and its
        // second value is that URL, which is shown in the error text and used by the dialog.
        val isDomainAllowed = miniAppWebView?.loadMiniAppUrl()?.first
        if (isDomainAllowed == false) {
            viewBinding.tvError.text =
                getString(R.string.error_url_mini_app, miniAppWebView?.loadMiniAppUrl()?.second)
            viewBinding.tvError.visibility = View.VISIBLE
            viewBinding.icClose.visibility = View.VISIBLE
            showErrorDialog(isUrlError = true, url = miniAppWebView?.loadMiniAppUrl()?.second)
            return
        } else {
            val headerConfig = miniAppDisplay.miniApp.config.headerConfig
            // The header is shown only on a successful load with an enabled header config; a
            // disallowed domain leaves the close icon as the only way out.
            if (headerConfig?.enabled == true) {
                showHeaderBar()
            }
        }
    }

    private fun showLoading() {
        viewBinding.layoutLoading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        viewBinding.layoutLoading.visibility = View.GONE
    }

    private fun addLifeCycleObserver() {
        // The check is needed because setupViews can return before assigning the display when the
        // key is unknown.
        if (this::miniAppDisplay.isInitialized) {
            requireActivity().lifecycle.addObserver(miniAppDisplay)
        }
    }

    private fun removeLifeCycleObserver() {
        if (this::miniAppDisplay.isInitialized) {
            requireActivity().lifecycle.removeObserver(miniAppDisplay)
        }
    }

    override fun onStart() {
        super.onStart()
        miniAppBridge?.dispatchOnStartEvent()
        // Re-arms the one-time view event sent from onPageStarted each time the fragment becomes
        // visible again.
        vdsTracker.shouldSendViewActionEvent = true

    }

    override fun onResume() {
        super.onResume()
        miniAppBridge?.dispatchOnResumeEvent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved only when setupViews found a display; the JSON and enum name are read back in
        // onCreateView.
        if (!this::miniAppDisplay.isInitialized) return
        outState.putString("MiniApp", gson.toJson(miniAppDisplay.miniApp))
        outState.putString("DisplayType", miniAppDisplay.type.name)
    }

    override fun onPause() {
        super.onPause()
        miniAppBridge?.dispatchOnPauseEvent()
    }

    override fun onStop() {
        super.onStop()
        // The background state is reported to the bridge before the stop event is dispatched and
        // the background event is tracked.
        miniAppBridge?.observeLifecycle(miniAppKey, MiniAppLifecycle.RunningInBackground())
        miniAppBridge?.dispatchOnStopEvent()
        sendTrackingLifecycle("Booking__view_miniapp_app_log_appbackground", EventSource.APP, EventType.LOG, EventAction.RECORD)
    }

    override fun onDestroy() {
        // The web view is destroyed before the lifecycle observer is removed and the references
        // are cleared, so nothing here keeps the view alive.
        miniAppWebView?.destroyView()
        removeLifeCycleObserver()
        miniAppWebView = null
        miniAppBridge = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onDestroyView runs before onDestroy, so the bridge is still set here and Unloading can
        // be reported. The client listener is cleared so web callbacks stop touching this
        // fragment's views.
        miniAppBridge?.observeLifecycle(miniAppKey, MiniAppLifecycle.Unloading())
        miniAppWebViewClient?.listener = null
        pushDurationEvent()
        sendTrackingLifecycle("Booking__view_miniapp_user_button_close", EventSource.USER, EventType.BUTTON, EventAction.RECORD)
    }

    private fun parseArgument() {
        // Without a key the method returns early, so the flag keeps its default of false.
        miniAppKey = arguments?.getString("mini_app_key") ?: return
        isFromDefaultMiniAppActivity = arguments?.getBoolean("is_from_default_mini_app_activity") ?: true
    }

    override fun handleSingleEvent(event: SingleEvent) {
        when (event) {
            is SingleEvent.ShowMiniApp -> {
                // Loading is shown first; it is hidden again by onPageStarted or by render when
                // the view state stops loading.
                showLoading()
                showMiniApp()
            }

            // The header is always hidden, but the mini app is exited only when the fragment was
            // opened from the default mini app activity.
            SingleEvent.CloseActivity -> {
                hideHeaderBar()
                if (isFromDefaultMiniAppActivity) {
                    miniAppDisplay.exitMiniApp()
                    MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
                }
            }
            is SingleEvent.LoadMiniAppError -> {
                hideHeaderBar()
                miniAppBridge?.observeLifecycle(
                    miniAppKey,
                    MiniAppLifecycle.Error("Cannot fetch mini app from AppCenter!")
                )
                viewBinding.tvError.text = getString(R.string.error_loading_api_mini_app)
                showErrorDialog(cause = event.throwable)
            }
        }
    }

    private fun handleBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            })
    }

    private fun goBack() {
        // An overlay web view whose child config sets closeOnGoBack to true closes at once instead
        // of walking the web history.
        if (miniAppDisplay.miniApp.miniAppManifest.isOverlayWebView && miniAppDisplay.miniApp.childMiniAppConfig?.closeOnGoBack == true) {
            handleEventCloseMiniApp()
            miniAppDisplay.exitMiniApp()
            MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
            return
        }
        // Back first walks the web view's history; when there is none, the mini app closes as with
        // the close icon. Nothing happens if there is no web view.
        miniAppWebView?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                handleEventCloseMiniApp()
                miniAppDisplay.exitMiniApp()
                MiniAppDisplay.sdkBridge?.removeMiniAppDisplay(miniAppKey)
            }
        }
    }

    private fun pushCacheAndStartTrackingDuration() {
        // Push all cached events first, then start tracking the active duration
        MiniAppSdk.getInstance().scope.launch(Dispatchers.IO) {
            // Failures in the push are swallowed, so the completion handler below still starts
            // duration tracking.
            kotlin.runCatching {
                vdsTracker.pushCachedEvent()
            }
        }.invokeOnCompletion {
            trackActiveDuration()
        }
    }

    private fun pushDurationEvent() {
        // Overlay web views track no duration, which matches trackActiveDuration.
        if (!this::miniAppDisplay.isInitialized || miniAppDisplay.miniApp.miniAppManifest.isOverlayWebView) return
        pushDurationEventJob?.cancel()
        pushDurationEventJob = MiniAppSdk.getInstance().scope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                vdsTracker.pushDurationEvent()
            }
        }
    }

    private fun trackActiveDuration() {
        if (miniAppDisplay.miniApp.miniAppManifest.isOverlayWebView) return
        // Uses the fragment's own launch, unlike the SDK-wide scope used for pushes, so the loop
        // runs only while that scope is active.
        cacheEventJob = launch(Dispatchers.IO) {
            val parameter = miniAppDisplay.miniApp.config.parameter
            // The timestamp advances by the delay on each pass: the events carry 0, 3000, 6000 and
            // so on, one event every three seconds of active time.
            var activeTimestamp: Long = 0
            val duration: Long = 3000
            while (isActive) {
                if (!isResumed) { delay(duration); continue }
                // The uid is the msisdn from the init request formatted by formatPhoneHead84, or
                // empty when any part of that chain is missing. Each UTM value uses the
                // parameter's first entry, with "Other" when it is missing or empty.
                vdsTracker.cacheEvent(
                    "Booking__view_miniapp_app_log_usagetime",
                    EventSource.APP,
                    EventType.LOG,
                    VdsTrackingValue(
                        miniAppKey = miniAppKey,
                        partnerKey = sdkConfig.partnerKey,
                        duration = activeTimestamp,
                        identity = miniAppDisplay.miniApp.config.initRequest?.data?.external?.generalInfo?.msisdn?.let { it.formatPhoneHead84() } ?: "",
                        utmSource = parameter["utm_source"]?.first()?.ifEmpty { "Other" } ?: "Other",
                        utmCampaign = parameter["utm_campaign"]?.first()?.ifEmpty { "Other" } ?: "Other",
                        miniAppName = miniAppDisplay.miniApp.miniAppManifest.miniAppName,
                    ),
                    EventAction.RECORD,
                    context = requireContext()
                )
                activeTimestamp += duration
                delay(duration)
            }
        }
    }

    /**
     * Pushes a single event right away with the same payload as the usage-time events, but without
     * an active timestamp; it is used for the view, foreground, background and close events.
     */
    fun sendTrackingLifecycle(
        eventName: String,
        eventSource: EventSource,
        eventType: EventType,
        eventAction: EventAction
    ) {
        if (!this::miniAppDisplay.isInitialized) return
        val parameter = miniAppDisplay.miniApp.config.parameter
        val value = VdsTrackingValue(
            miniAppKey = miniAppKey,
            partnerKey = sdkConfig.partnerKey,
            identity = miniAppDisplay.miniApp.config.initRequest?.data?.external?.generalInfo?.msisdn?.let { it.formatPhoneHead84() } ?: "",
            utmSource = parameter["utm_source"]?.first()?.ifEmpty { "Other" } ?: "Other",
            utmCampaign = parameter["utm_campaign"]?.first()?.ifEmpty { "Other" } ?: "Other",
            miniAppName = miniAppDisplay.miniApp.miniAppManifest.miniAppName,
        )
        val context = requireContext()
        // On the SDK's scope, as pushDurationEvent: the fragment's own job is cancelled in
        // onDestroy, in the same turn as the background and close events.
        MiniAppSdk.getInstance().scope.launch {
            vdsTracker.pushEvent(eventName, eventSource, eventType, value, eventAction, context = context)
        }
    }

    override fun render(diffViewState: DiffViewState) {
        with(diffViewState) {
            // A changed mini app is merged into the display's existing mini app in place, so the
            // display keeps the same object.
            if (miniApp is Diff.Changed) {
                miniApp.value?.let { miniAppDisplay.miniApp.update(it) }
            }

            // Loading is hidden when the flag changes to false or null; a change to true leaves
            // the overlay as it is.
            if (isLoading is Diff.Changed && isLoading.value != true) {
                hideLoading()
            }
        }
    }

    override fun init() {

    }

    companion object {
        /**
         * These are the arguments read back by parseArgument; the flag decides whether closing
         * also ends the hosting activity.
         */
        fun newInstance(miniAppKey: String, isFromDefaultMiniAppActivity: Boolean = false): MiniAppFragment {
            val fragment = MiniAppFragment()
            val args = Bundle()
            args.putString("mini_app_key", miniAppKey)
            args.putBoolean("is_from_default_mini_app_activity", isFromDefaultMiniAppActivity)
            fragment.arguments = args
            return fragment
        }
    }
}
