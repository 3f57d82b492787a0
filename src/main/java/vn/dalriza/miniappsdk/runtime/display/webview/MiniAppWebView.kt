/*
 * Hosts a mini app inside an Android WebView. The constructor applies the mini app's web view
 * config, attaches the bridge, web client and chrome client, and loads the manifest's start page.
 * Native code answers the page through the WebViewListener methods, which escape values and post
 * JavaScript calls to window.MiniAppBridge on the UI thread. Attaching to and detaching from a
 * window resume and pause the WebView. destroyView must be the last call, since it removes the
 * keyboard listeners and destroys the WebView. For one host package, a keyboard listener resizes
 * the view inside a ConstraintLayout below the header bar.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.orhanobut.logger.Logger

import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.runtime.MiniAppScheme
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.util.afterMeasured
import vn.dalriza.miniappsdk.v2.di.inject

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class MiniAppWebView(
    context: Context,
    private val miniApp: MiniApp,
    private var miniAppNavigator: MiniAppNavigator?,
    private val miniAppBridge: MiniAppBridge,
    private val miniAppWebClient: MiniAppWebViewClient,
    private val miniAppWebChromeClient: MiniAppWebChromeClient
) : WebView(context), WebViewListener {
    /**
     * Kept so destroyView can detach it from the decor view; it is set only on API 30 and above.
     */
    private var insetListener: androidx.core.view.OnApplyWindowInsetsListener? = null

    /**
     * Kept so destroyView can remove it from both view tree observers; it is set only below API
     * 30.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private lateinit var miniAppManifest: MiniAppManifest
    private lateinit var miniAppScheme: MiniAppScheme
    private val sdkConfig by inject<SdkConfig>()
    private val isMiniAppV1 = miniApp.config.isMiniAppV1

    init {
        miniAppManifest = miniApp.miniAppManifest
        miniAppScheme = MiniAppScheme.schemeWithAppId(miniApp)
        // Only an exact MiniAppWebView configures and loads itself here, so a subclass must call
        // its own setup and loadMiniAppUrl.
        if (this::class == MiniAppWebView::class) init()
        this.id = R.id.custom_webview_id
        setFileDownloadListener()
        val packageName = context.packageName
        println("-------MiniAppWebView packageName: $packageName")
        // packageName contains bplus
        if (packageName.contains("com.obritec.vtpay")) setupKeyboardListener()
    }

    private fun setFileDownloadListener() {
        // Downloads are not saved by the WebView; the URL is handed to an external app instead.
        this.setDownloadListener { url: String, _: String, _: String, _: String, _: Long ->
            try {
                val uri = Uri.parse(url)
                val scheme = uri.scheme?.lowercase()
                // Any other scheme, or a URL with no scheme (null), is silently ignored.
                if (scheme != "http" && scheme != "https") return@setDownloadListener
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addCategory(Intent.CATEGORY_BROWSABLE)
                // Failures here, such as no activity able to handle the intent, are only printed
                // and never reach the caller.
                context.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun init() {
        this.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        val webViewConfig = miniApp.config.webViewConfig
        this.settings.javaScriptEnabled = webViewConfig.javaScriptEnabled
        // Exposes the bridge to page scripts as the global AndroidWebview object.
        this.addJavascriptInterface(miniAppBridge, "AndroidWebview")
        this.settings.allowUniversalAccessFromFileURLs = webViewConfig.allowUniversalAccessFromFileURLs
        this.settings.domStorageEnabled = webViewConfig.domStorageEnabled
        this.settings.databaseEnabled = webViewConfig.databaseEnabled
        this.settings.mediaPlaybackRequiresUserGesture = webViewConfig.mediaPlaybackRequiresUserGesture
        // Fixed at 100 so the system font size does not rescale the mini app's text.
        this.settings.textZoom = 100
        this.settings.displayZoomControls = false
        // An empty user agent in the config keeps the WebView's default string.
        if (webViewConfig.userAgent.isNotEmpty()) this.settings.userAgentString = webViewConfig.userAgent
        this.settings.allowFileAccess = webViewConfig.allowFileAccess
        this.settings.useWideViewPort = webViewConfig.useWideViewPort
        this.settings.builtInZoomControls = webViewConfig.builtInZoomControls
        this.settings.displayZoomControls = webViewConfig.displayZoomControls
        this.settings.mixedContentMode = webViewConfig.mixedContentMode
        this.settings.allowContentAccess = webViewConfig.allowContentAccess
        this.settings.cacheMode = webViewConfig.cacheMode
        this.settings.setSupportMultipleWindows(webViewConfig.setSupportMultipleWindows)
        this.settings.loadWithOverviewMode = webViewConfig.loadWithOverviewMode
        this.webViewClient = miniAppWebClient
        this.webChromeClient = miniAppWebChromeClient
        // Loading happens last, after the settings and clients are in place, so the first page
        // already uses them.
        loadMiniAppUrl()
    }

    /**
     * Returns whether a load was started, paired with the manifest's start URL or HTML.
     */
    fun loadMiniAppUrl(): Pair<Boolean, String> {
        val urlPath = miniApp.miniAppManifest.startUrl
        // In string mode startUrl holds the HTML itself. It is loaded even when empty and reported
        // as true, because the empty check below is never reached.
        if (miniApp.miniAppManifest.isLoadFromString) {
            loadDataWithBaseURL(null, urlPath, "text/html", "utf-8", null)
            return true to urlPath
        }
        // Returns false without loading anything when a URL-mode manifest has no start URL.
        if (miniApp.miniAppManifest.startUrl.isEmpty()) return false to urlPath
        loadUrl(
            miniAppScheme.getLoadUrl(
                sdkConfig.isLoadFromAsset,
                sdkConfig.assetPath,
                urlPath,
                miniApp.config.parameter,
                miniApp.config.needParams
            )
        )
        return true to urlPath
    }

    // region js callback
    /**
     * Evaluate js
     * @param script js
     * @param resultCallback optional
     */
    @SuppressLint("NewApi")
    fun evaluateJavascript(script: String, resultCallback: ((String) -> Unit)? = null) = super.evaluateJavascript(script) {
        // The optional callback receives the script's result string as the WebView reports it.
        resultCallback?.invoke(it)
    }

    // endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the WebView each time it joins a window, pairing with the pause on detach.
        onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPause()
    }

    fun destroyView() {
        // Remove inset listeners
        val activity = context as? Activity
        // Stays null when the context is not an Activity; only the view's own observer is cleaned
        // up then.
        val rootViewProject = activity?.window?.decorView
        rootViewProject?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
        }
        insetListener  = null

        onGlobalLayoutListener?.let { listener ->
            rootViewProject?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
            // Both observers are checked because the listener was added to this view's observer,
            // and a dead observer throws if used.
            viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        }
        onGlobalLayoutListener = null

        // Release webview
        stopLoading()
        // The view must not be used after this; the held clients and bridge are not released here.
        destroy()
    }

    // region js callback
    /**
     * Run Success Callback
     * @param callbackId String
     * @param value String
     */
    override fun runSuccessCallback(callbackId: String, value: String) {
        Logger.d("runSuccessCallback", value)
        // escape characters that are special inside a JS template literal
        val formattedValue = value.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
        // post moves the evaluation to the UI thread, since bridge calls can arrive on another
        // thread. callbackId itself is inserted unescaped.
        this.post {
            evaluateJavascript("window.MiniAppBridge.execSuccessCallback(`$callbackId`, `${formattedValue}`)") { }
        }
    }

    /**
     * Run Error Callback
     * @param callbackId String
     * @param errorMessage String
     */
    override fun runErrorCallback(callbackId: String, errorMessage: String) {
        Logger.d("runErrorCallback", errorMessage)
        // escape characters that are special inside a JS template literal
        val formattedErrorMessage = errorMessage.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
        this.post {
            evaluateJavascript("window.MiniAppBridge.execErrorCallback(`$callbackId`, `${formattedErrorMessage}`)") { }
        }
    }

    /**
     * Run Error Callback của riêng MiniApp
     * @param callbackId String
     * @param errorMessage String
     */
    override fun runCustomErrorCallback(callbackId: String, errorMessage: String) {
        Logger.d("runCustomErrorCallback", errorMessage)
        // escape characters that are special inside a JS template literal
        val formattedErrorMessage = errorMessage.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
        this.post {
            // Same escaping and posting as runErrorCallback, but it calls the page's custom error
            // handler.
            evaluateJavascript("window.MiniAppBridge.execCustomErrorCallback(`$callbackId`, `${formattedErrorMessage}`)") { }
        }
    }

    /**
     * run event callback to web-view
     * @param eventType
     * @param value
     */
    override fun runNativeEventCallback(eventType: String, value: String) {
        Logger.d("runNativeEventCallback", value)
        // escape characters that are special inside a JS template literal
        val formattedErrorMessage = value.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
        this.post {
            // eventType goes in unescaped and names the event; the escaped value is its payload.
            evaluateJavascript("window.MiniAppBridge.execCustomEventsCallback(`$eventType`, `${formattedErrorMessage}`)") { }
        }
    }

    override fun sendToWebView(data: String) {
        Logger.d("sendToWebView", data)
        this.post {
            // data is inserted as a JavaScript expression, not a string literal, so it must
            // already be valid script such as JSON.
            evaluateJavascript("miniappSdkToWebview($data)") { }
        }
    }

    override fun pause() {
        onPause()
    }

    override fun resume() {
        onResume()
    }
    // endregion

    // region xử lý keyboard

    private fun setupKeyboardListener() {
        // Without an Activity there is no window to watch, so no listener is installed.
        val activity = if (context is Activity) context as Activity else null
        val window: Window? = activity?.window
        if (window === null) return

        // Resize the window for the keyboard and keep the keyboard hidden initially
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the keyboard height comes from IME insets delivered to the decor
            // view.
            insetListener = androidx.core.view.OnApplyWindowInsetsListener { _, insets ->
                val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()) // Lấy ra các thông tin của bàn phím ảo
                val bottomImeInsets = imeInset.bottom
                val topStatusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

                // Detect navigation bar insets
                val hasNavigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0

                // The threshold is 15% of the root view height. With a 2000 px root, the IME is
                // treated as open above 300 px.
                val heightShowKeyboard = rootView.height * 0.15 // bàn phím được show nếu height > 15% rootView

                // Đang mở keyboard
                if (bottomImeInsets > heightShowKeyboard) {
                    // This assumes the parent is a ConstraintLayout with a header whose id is
                    // include_header_bar, and throws otherwise.
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToBottom = R.id.include_header_bar
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    // The height is fixed to the space above the keyboard. With root 2000, IME 800
                    // and status bar 80, it is 1200 with a navigation bar and 1120 without one.
                    layoutParams.height = if (hasNavigationBar) rootView.height - bottomImeInsets
                    else rootView.height - bottomImeInsets - topStatusBarInsets
                    this.layoutParams = layoutParams
                    this.requestLayout()
                } else {
                    // Đã tắt bàn phím
                    rootView.afterMeasured {
                        // The closing path waits for the root to be measured, then restores the
                        // layout between the header and the parent bottom with a 0dp
                        // match-constraint height.
                        val layoutParams = (this@MiniAppWebView.layoutParams as? ConstraintLayout.LayoutParams)
                        layoutParams?.topToTop = ConstraintLayout.LayoutParams.UNSET
                        layoutParams?.topToBottom = R.id.include_header_bar
                        layoutParams?.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams?.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        layoutParams?.let { this@MiniAppWebView.layoutParams = it }
                        rootView.requestLayout()
                    }
                }
                // The insets are returned unconsumed so other listeners and children still receive
                // them.
                insets
            }
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, insetListener)
        } else {
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                // Below API 30 the keyboard is inferred from the visible frame. With a 2000 px
                // screen and r.bottom of 1200, the keypad is 800 px, above the 300 px threshold.
                this.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = rootView.height
                val keypadHeight: Int = screenHeight - r.bottom
                val heightShowKeyboard: Double = screenHeight * 0.15 // bàn phím được show nếu height > 15% screen
                if (keypadHeight > heightShowKeyboard) {
                    // Đang mở keyboard
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    // Unlike the inset path, the view is pinned to the parent top rather than
                    // below the header, and its height is r.bottom.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.height = r.bottom
                    this.layoutParams = layoutParams
                    this.requestLayout()
                } else {
                    // Đã tắt bàn phím
                    rootView.afterMeasured {
                        val layoutParams = (this@MiniAppWebView.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.topToBottom = R.id.include_header_bar
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        this@MiniAppWebView.layoutParams = layoutParams
                        rootView.requestLayout()
                    }
                }
            }
            // This listener runs on every layout pass of the tree, not only on keyboard changes.
            this.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        // Touch events are left to the WebView itself
        this.setOnTouchListener { _, _ ->
            false
        }
    }
    // endregion
}
