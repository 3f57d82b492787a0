/*
 * Hosts a mini app web page inside a fragment and connects it to the host app in both directions.
 * main() reads the MiniAppConfig from the fragment arguments, builds the event handler, configures
 * the WebView with its clients and JavaScript bridge, then loads the configured URL. Messages from
 * the page enter through MiniAppWebViewCommunication and are parsed as Request. Each is then
 * handled by the event handler, passed to configuration.delegator or forwarded, while messages to
 * the page go out through send(). Fragment lifecycle and page load results are reported to
 * configuration.miniAppLifecycle. A file chooser with camera capture, fullscreen custom views and
 * keyboard-driven scrolling are handled alongside, and configuration and webView are lateinit
 * fields set in onViewCreated that the other callbacks rely on.
 */
package vn.dalriza.miniappsdk.runtime

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.contract.MiniAppTheme
import vn.dalriza.miniappsdk.common.datastore.putString
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.common.eventmodel.Request
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppConfig
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppSdk
import vn.dalriza.miniappsdk.shell.miniappsdk.toNetworkInfo

/**
 * MiniAppFragment is a fragment that hosts the MiniApp WebView and handles various events and configurations.
 * It provides functionalities such as handling file selection, keyboard visibility, WebView configuration, and more.
 */
class MiniAppFragment : Fragment(), MiniAppChannel.MiniAppController {

    /**
     * Set once in main() from the fragment arguments, so any callback that reads it depends on
     * onViewCreated having run.
     */
    private lateinit var configuration: MiniAppConfig
    private lateinit var toolbar: Toolbar
    /**
     * Visible within the module; assigned in onViewCreated before setupKeyboardListener and main()
     * use it.
     */
    internal lateinit var webView: WebView
    private lateinit var miniAppEventHandler: IEventHandler
    /**
     * Pending WebView file chooser callback: stored by onShowFileChooser, then answered and
     * cleared by resultLauncher.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * URI of the temp file prepared for a camera capture; it stays set between chooser launches
     * and is used when a result carries no data URI.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Kept so onDestroyView can unregister the same listener instance.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    companion object {
        const val MINI_APP_ARG = "MINI_APP_ARG"
        private const val TAG = "MINI_APP_ARG"

        /**
         * Stores the config as a Parcelable under MINI_APP_ARG; main() later throws
         * IllegalArgumentException if it is absent. Any exception here is logged and rethrown
         * unchanged.
         */
        fun with(miniAppConfig: MiniAppConfig): MiniAppFragment {
            return try {
                MiniAppFragment().apply {
                    val bundle = Bundle()
                    bundle.putParcelable(MINI_APP_ARG, miniAppConfig)
                    arguments = bundle
                }
            } catch (e: Exception) {
                Log.e(TAG, "MiniAppFragment.with exception: $e")
                throw e
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it is active only while the fragment
        // is started. Back first walks the WebView history, and at its start it exits only when
        // enableBack is set; otherwise the press is consumed and nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return
                    } else {
                        if (configuration.enableBack)
                            exit()
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mini_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assignment replaces all system UI flags of the activity window with the light status bar
        // flag alone.
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Must be assigned before setupKeyboardListener and main(), which both use it.
        webView = view.findViewById(R.id.webViewMain)!!
        toolbar = view.findViewById(R.id.toolbarHeader)!!
        setupKeyboardListener()
        main()
    }

    /**
     * Run MiniApp
     */
    private fun main() {
        // API 33 added the typed getParcelable overload and older releases use the untyped one;
        // both paths throw IllegalArgumentException when the argument is missing.
        configuration =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(
                MINI_APP_ARG, MiniAppConfig::class.java
            )
                ?: throw IllegalArgumentException("Missing Mini App Configuration!")
            else requireArguments().getParcelable(MINI_APP_ARG)
                ?: throw IllegalArgumentException("Missing Mini App Configuration!")

        // Built after configuration is set because it takes the network info derived from it,
        // along with the WebView, context and the fragment's lifecycle scope.
        miniAppEventHandler = DefaultEventHandler(
            webView, requireContext(), this@MiniAppFragment.lifecycleScope,
            configuration.toNetworkInfo()
        )

        with(webView) {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = true
                // HTTP subresources are blocked on HTTPS pages, and media may autoplay without a
                // user gesture.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                mediaPlaybackRequiresUserGesture = false
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
                setSupportMultipleWindows(false)
                loadWithOverviewMode = true
            }
            // Exposes the bridge object to page scripts as window.AndroidWebview; only its
            // @JavascriptInterface method is callable from JavaScript.
            addJavascriptInterface(MiniAppWebViewCommunication(), "AndroidWebview")
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    // Only failures of the top-level document are reported; errors for images,
                    // scripts or frames are ignored.
                    if (request?.isForMainFrame != true) return
                    // When error or its description is null, toString() on the null yields the
                    // text "null".
                    configuration.miniAppLifecycle?.inError(error?.description.toString())
                }

                override fun onReceivedHttpError(
                    view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
                ) {
                    if (request?.isForMainFrame != true) return
                    // A missing response or reason phrase is reported as an empty string.
                    configuration.miniAppLifecycle?.inError(errorResponse?.reasonPhrase.orEmpty())
                }

                // Runs on each finished page load, including later navigations, so
                // initialization() and the key payload can be delivered more than once. The
                // payload is initInfo as JSON, sent only when needToExchangeKey is true and
                // initInfo is not null, and its result callback does nothing.
                override fun onPageFinished(view: WebView?, url: String?) {
                    configuration.miniAppLifecycle?.initialization()
                    if (configuration.needToExchangeKey)
                        configuration.initInfo?.let {
                            miniAppEventHandler.sendToWebView(Gson().toJson(it)) {
                            }
                        }
                }
            }

            webChromeClient = object : WebChromeClient() {
                // View supplied by the page for fullscreen display and the callback to notify on
                // dismissal; non-null only while shown.
                private var fullscreenView: View? = null
                private var fullscreenCallback: CustomViewCallback? = null

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells the WebView the app will answer this callback;
                    // resultLauncher later does so with a URI array or null.
                    this@MiniAppFragment.filePathCallback = filePathCallback
                    openFileChooser()
                    return true
                }

                override fun onPermissionRequest(request: PermissionRequest?) {
                    // All requested resources are granted only when isOnMiniAppSite accepts the
                    // request origin against the configured mini app URL; otherwise the request is
                    // denied.
                    if (request != null && isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, request.origin))
                        request.grant(request.resources)
                    else
                        request?.deny()
                }

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    // A show call while a view is already displayed dismisses the current one and
                    // does not show the new one.
                    if (fullscreenView != null) {
                        onHideCustomView()
                        return
                    }

                    fullscreenView = view
                    fullscreenCallback = callback
                    (requireActivity().window.decorView as ViewGroup).addView(
                        fullscreenView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Immersive sticky fullscreen hides status and navigation bars while the
                    // custom view covers the window.
                    requireActivity().window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }

                override fun onHideCustomView() {
                    fullscreenView?.let { view ->
                        (requireActivity().window.decorView as ViewGroup).removeView(view)
                        fullscreenView = null
                        fullscreenCallback?.onCustomViewHidden()
                    }
                    // Resets to SYSTEM_UI_FLAG_VISIBLE even when no view was shown, which also
                    // clears the light status bar flag set in onViewCreated.
                    requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }

            // Nothing is loaded when miniAppInfo or its URL is null.
            configuration.miniAppInfo?.miniAppUrl?.let {
                webView.loadUrl(it)
                MiniAppSdk.log(it)
            }
        }

        toolbar.visibility = if (configuration.enableHeader) View.VISIBLE else View.GONE
        if (configuration.enableHeader)
            applyHeaderStyle()
    }

    /**
     * Handle keyboard scroll when occur
     */
    private fun setupKeyboardListener() {
        // Measures the activity's content root, not the fragment's own view.
        val rootView = requireActivity().window.decorView.findViewById<View>(android.R.id.content)!!
        // ADJUST_RESIZE lets the window shrink for the keyboard and STATE_HIDDEN keeps it closed
        // on entry; both apply to the whole activity window.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        val listener = object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // onGlobalLayout fires on every layout pass; remembering the last height makes the
            // scripts run only when the keyboard height changes.
            private var lastKeyboardHeight = 0
            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.height
                // Height hidden below the visible frame: a root height of 2000 with a visible
                // bottom of 1200 gives 800.
                val keyboardHeight = screenHeight - r.bottom

                Log.d("Keyboard", "Bàn phím screenHeight height: $screenHeight, keyboardHeight height: $keyboardHeight")

                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight

                    // Treated as an open keyboard above 15% of the root height, so 2000 gives a
                    // threshold of 300 and 800 scrolls. The script moves the focused element's
                    // page offset minus the keyboard height to the top: an element at offset 1500
                    // scrolls the page to 700.
                    if (keyboardHeight > screenHeight * 0.15) {
                        webView.evaluateJavascript(
                            """
                                (function() {
                                    var activeElement = document.activeElement;
                                    if (activeElement) {
                                        var rect = activeElement.getBoundingClientRect();
                                        var offset = rect.top + window.scrollY;
                                        window.scrollTo(0, offset - $keyboardHeight);
                                    }
                                })();
                                """.trimIndent(), null
                        )
                    } else {
                        // Bàn phím ẩn, reset scroll
                        webView.evaluateJavascript(
                            """
                                (function() {
                                    window.scrollTo(0, 0);
                                })();
                            """.trimIndent(), null
                        )
                    }
                }
            }
        }
        keyboardLayoutListener = listener
        // Registered on the content root's observer; onDestroyView removes it through
        // keyboardLayoutListener.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDestroyView() {
        // Removed from the same content view it was registered on, so the listener stops touching
        // this fragment's WebView once the view is gone.
        keyboardLayoutListener?.let {
            requireActivity().window.decorView.findViewById<View>(android.R.id.content)
                ?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Show file chooser
     */
    private fun openFileChooser() {
        // The camera intent gets an output URI only when some app can handle it, but it is offered
        // as an initial intent either way.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            // Each launch with a camera handler available creates a new empty temp file.
            cameraImageUri = getImageUri()
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }

        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickPhoto.type = "image/*"

        val chooser = Intent.createChooser(pickPhoto, "Choose an option")
        // EXTRA_INITIAL_INTENTS adds the camera option to the chooser built around the gallery
        // pick intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))

        resultLauncher.launch(chooser)
    }

    /**
     * Create image file
     */
    private fun createImageFile(): File {
        // createTempFile inserts random digits between prefix and suffix, giving names like
        // IMG_yyyyMMdd_HHmmss followed by digits and .jpg.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! below
        // then throws NullPointerException.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("IMG_$timeStamp", ".jpg", storageDir!!)
    }

    /**
     * Get image Uri
     */
    private fun getImageUri(): Uri {
        val imageFile = createImageFile()
        // The authority must match a FileProvider declared for this package with a path covering
        // this directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            requireContext(),
            requireContext().applicationContext.packageName + ".fileprovider",
            imageFile
        )
    }

    /**
     * Activity result launcher
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val results: Array<Uri>? = if (result.resultCode == Activity.RESULT_OK) {
                // The launcher is a property initializer so it is registered before the fragment
                // is created, as registerForActivityResult requires. A returned data URI takes
                // precedence over the camera URI.
                val data = result.data
                if (data?.data != null) {
                    arrayOf(data.data!!)
                } else if (cameraImageUri != null) {
                    // A successful result without a data URI is treated as a camera capture
                    // written to cameraImageUri.
                    arrayOf(cameraImageUri!!)
                } else {
                    null
                }
            } else {
                null
            }

            // Null tells the WebView the selection was cancelled; clearing the field keeps the
            // same callback from being answered twice.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }


    fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    fun goBack() {
        webView.goBack()
    }

    /**
     * Load the given URL in the WebView
     */
    fun redirectUrl(url: String) {
        // Loads in the same WebView, so bridge messages are afterwards checked against this new
        // page's URL.
        webView.loadUrl(url)
    }

    /**
     * Apply custom header
     */
    private fun applyHeaderStyle() {
        // Only Theme1 is styled; other themes keep the toolbar defaults and get no navigation
        // click listener.
        if (configuration.miniAppTheme == MiniAppTheme.Theme1) {
            val typedArray = requireContext().obtainStyledAttributes(
                R.style.Theme_MiniApp_Theme1,
                R.styleable.Theme_MiniApp_Theme1
            )
            // Both colours fall back to white when the attribute is missing from the style.
            val backgroundColor = typedArray.getColor(
                R.styleable.Theme_MiniApp_Theme1_android_background, Color.WHITE
            )

            val titleTextColor = typedArray.getColor(
                R.styleable.Theme_MiniApp_Theme1_titleTextColor, Color.WHITE
            )
            // Called after all reads, since a TypedArray cannot be used once recycled.
            typedArray.recycle()
            toolbar.setBackgroundColor(backgroundColor)
            toolbar.setTitleTextColor(titleTextColor)
            toolbar.title = configuration.miniAppInfo?.miniAppName


            var textView: AppCompatTextView? = null
            // Waits for a layout pass so the Toolbar has created its title view; the listener
            // removes itself first, so it runs once.
            toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The first AppCompatTextView child is taken as the title; when none exists
                    // nothing changes.
                    for (i in toolbar.children) {
                        if (i is AppCompatTextView) {
                            textView = i
                            break
                        }
                    }
                    textView.let {
                        it?.let { childToCenter ->
                            val params = Toolbar.LayoutParams(
                                Toolbar.LayoutParams.WRAP_CONTENT,
                                Toolbar.LayoutParams.WRAP_CONTENT
                            )
                            // WRAP_CONTENT params with centre gravity centre the title across the
                            // Toolbar.
                            params.gravity = Gravity.CENTER
                            childToCenter.layoutParams = params
                        }
                    }
                }
            })

            toolbar.setNavigationOnClickListener {
                // The navigation button closes the mini app the same way as the EXIT event.
                exit()
            }
        }
    }

    /**
     * Notifies the delegator, then pops the top entry of the activity's fragment back stack
     * asynchronously; this fragment is removed only if that entry is the transaction that added
     * it.
     */
    override fun exit() {
        configuration.delegator?.exit(this)
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun clearSessionData() {
        // Overwrites the value stored under NETWORK_INFO with an empty string.
        NETWORK_INFO.putString("")
    }

    private fun forwardEvent(data: String) = configuration.delegator?.receive(this, data)

    /**
     * Outgoing messages go through the event handler, and result receives its callback value.
     */
    override fun send(data: String, result: (String) -> Unit): Unit =
        miniAppEventHandler.sendToWebView(data, result)

    /**
     * True only while the fragment is added to its activity.
     */
    override fun isActive(): Boolean = this.isAdded

    /**
     * Fragment lifecycle maps to miniAppLifecycle: resume to foreground, stop to background,
     * detach to unloading.
     */
    override fun onResume() {
        super.onResume()
        configuration.miniAppLifecycle?.runningInForeground()
    }

    override fun onStop() {
        super.onStop()
        configuration.miniAppLifecycle?.runningInBackground()
    }

    override fun onDetach() {
        super.onDetach()
        configuration.miniAppLifecycle?.unloading()
    }

    /**
     * Custom class to communicate with the WebView
     */
    inner class MiniAppWebViewCommunication {
        /**
         * Payload of the event in flight; an identical payload arriving before it is handled is
         * dropped.
         */
        private var lastEvent = ""
        /**
         * Handle JavaScript events from the WebView
         * do actions based on the event type and forward other events to external controller
         * @param data the event data in JSON format
         */
        @JavascriptInterface
        fun miniappWebviewToSdk(data: String) {
            if (lastEvent == data)
                return

            lastEvent = data
            // JavascriptInterface methods run on a WebView background thread, so handling moves to
            // the fragment's lifecycle scope, which runs on the main thread and is cancelled when
            // the fragment is destroyed.
            this@MiniAppFragment.lifecycleScope.launch {
                handleEventFromJavascript(data)
                // Cleared only if no newer payload replaced it, so the same payload sent again
                // later is handled again.
                if (lastEvent == data) lastEvent = ""
            }
        }

        private fun handleEventFromJavascript(data: String) {
            // Only the mini app's own pages may use the bridge, not a page the web view has since gone to.
            if (!isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, webView.url?.let { Uri.parse(it) })) return
            // Malformed JSON is printed and ignored; Gson also returns null for empty input, which
            // returns here as well.
            val request: Request = try {
                Gson().fromJson(data, Request::class.java)
            } catch (e: Exception) {
                println(e)
                null
            } ?: return

            // A request without an event is dropped without logging.
            request.event?.let { event ->
                MiniAppSdk.log(data)
                when (event) {
                    "LOGIN_SUCCESS" -> {
                        miniAppEventHandler.loginSuccess(data)
                        return
                    }

                    "EXPIRED_SESSION" -> {
                        // Session expiry goes to the delegator; nothing is sent back to the page
                        // here.
                        configuration.delegator?.expireToken(this@MiniAppFragment)
                        return
                    }

                    "DECRYPT_DATA" -> {
                        miniAppEventHandler.decryptData(data)
                        return
                    }

                    "PAYMENT_REQUEST" -> {
                        // Handled the same way as an unmatched event.
                        forwardEvent(data)
                        return
                    }

                    "EXCHANGE_KEY" -> {
                        miniAppEventHandler.reExchangeKey(data)
                        return
                    }

                    "EKYC_START" -> {
                        configuration.delegator?.startEKYC(data)
                        return
                    }

                    "OPEN_PHONE_CALL" -> {
                        miniAppEventHandler.openPhoneCall(data)
                        return
                    }

                    "EXIT" -> {
                        exit()
                        return
                    }

                    "DEVICE_CONFIG" -> {
                        // DEVICE_CONFIG failures are only logged.
                        miniAppEventHandler.sendDeviceConfig(data) {
                            MiniAppSdk.log("DEVICE_CONFIG: error: $it")
                        }
                        return
                    }

                    "CONTACTS" -> {
                        // The payload is parsed again as ContactRequest; a parse failure ends
                        // handling silently.
                        val request: ContactRequest = try {
                            Gson().fromJson(data, ContactRequest::class.java)
                        } catch (e: Exception) {
                            println(e)
                            null
                        } ?: return
                        // A null response from the delegator sends nothing back to the page.
                        configuration.delegator?.getContacts(request) { response ->
                            response?.let {
                                send(Gson().toJson(it)) { jsonError ->
                                    MiniAppSdk.log("CONTACTS: error: $jsonError")
                                }
                                MiniAppSdk.log(Gson().toJson(it))
                            }
                        }
                        return
                    }

                    "ENCRYPT_DATA" -> {
                        miniAppEventHandler.encryptData(data)
                        return
                    }

                    "PAYMENT_END" -> {
                        configuration.delegator?.paymentEnd(data)
                        return
                    }

                    "PAYMENT_START" -> {
                        configuration.delegator?.paymentStart(data)
                        return
                    }
                }
                // Any event not matched above reaches the delegator's receive unchanged.
                forwardEvent(data)
            }
        }
    }
}
