/*
 * Hosts a web-based mini app inside a WebView and bridges it to the host app through the
 * configuration passed in the fragment arguments. onViewCreated looks up the views, installs the
 * keyboard listener and then runs initializeMiniApp, which reads the config, builds the
 * OpenWebPlatform, configures the WebView and loads the mini app URL. JavaScript posts JSON to the
 * "AndroidWebview" bridge object, and each event is routed to the web platform, the config's
 * delegator, or exit by its event name. Fragment lifecycle callbacks and back presses are reported
 * to the config's lifecycle listener and delegator, and file-chooser requests from the page go
 * through the camera/gallery result launcher.
 */
package vn.dalriza.miniappsdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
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
import androidx.core.view.WindowInsetsControllerCompat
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
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.model.Request
import vn.dalriza.miniappsdk.runtime.isOnMiniAppSite
import vn.dalriza.miniappsdk.storage.putString
import vn.dalriza.miniappsdk.webPlatform.NETWORK_INFO
import vn.dalriza.miniappsdk.webPlatform.OpenWebPlatform
import vn.dalriza.miniappsdk.webPlatform.WebPlatform

class MiniAppFragment : Fragment(), MiniAppChannel.MiniAppController {

    /**
     * Set in initializeMiniApp, so anything reading it before onViewCreated would throw; onDetach
     * checks isInitialized for that reason.
     */
    private lateinit var configuration: MiniAppConfig
    /**
     * Built in initializeMiniApp from the WebView, so it cannot exist before the view is created.
     */
    private lateinit var webPlatform: WebPlatform
    internal lateinit var webView: WebView
    private lateinit var toolbar: Toolbar

    /**
     * Holds the WebView's pending chooser callback between onShowFileChooser and the activity
     * result; it is cleared after each result so a callback is answered only once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Output location handed to the camera, kept so a camera result, which carries no data URI,
     * can still be reported.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Kept only so onDestroyView can remove the same listener instance from the content view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data // Ảnh từ thư viện
                // A gallery pick returns its URI in the intent data; a camera capture written to
                // EXTRA_OUTPUT usually does not, so the stored camera URI is the fallback. If both
                // are null the page receives null.
                filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) }
                    ?: cameraImageUri?.let { arrayOf(it) })
            } else {
                // A cancelled chooser must still answer the callback with null, or the page's file
                // input gets no result.
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        }

    /**
     * Styling applies only to Theme1; for other themes the toolbar keeps its layout defaults and
     * has no navigation handler.
     */
    private fun applyHeaderStyle() {
        if (configuration.miniAppTheme == MiniAppTheme.Theme1) {
            val typedArray = requireContext().obtainStyledAttributes(
                R.style.Theme_MiniApp_Theme1,
                R.styleable.Theme_MiniApp_Theme1
            )
            // Falls back to opaque white when the style does not define the attribute; the
            // TypedArray is recycled right after both reads.
            val backgroundColor = typedArray.getColor(R.styleable.Theme_MiniApp_Theme1_android_background, 0xFFFFFFFF.toInt())
            val titleTextColor = typedArray.getColor(R.styleable.Theme_MiniApp_Theme1_titleTextColor, 0xFFFFFFFF.toInt())
            typedArray.recycle()

            toolbar.setBackgroundColor(backgroundColor)
            toolbar.setTitleTextColor(titleTextColor)
            toolbar.title = configuration.miniAppInfo?.miniAppName
            // The title TextView exists only after layout, so the listener waits for the first
            // global layout, removes itself so it runs once, and then centres the first
            // AppCompatTextView child.
            toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val childAt = toolbar.children.firstOrNull { child ->
                        child is AppCompatTextView
                    }
                    // No text view is found when no title was set, for example when the mini app
                    // name is null, and then nothing is re-laid.
                    if (childAt != null) {
                        val layoutParams =
                            Toolbar.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        layoutParams.gravity = Gravity.CENTER
                        childAt.layoutParams = layoutParams
                    }
                }
            })
            // The navigation icon leaves the mini app the same way as the EXIT event.
            toolbar.setNavigationOnClickListener {
                exit()
            }
        }
    }

    /**
     * createTempFile adds a unique suffix to the timestamped prefix, so two captures in the same
     * second still get separate files in the app's own external Pictures folder.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Throws when external storage is not available, because getExternalFilesDir then returns
        // null.
        return File.createTempFile("IMG_$timeStamp", ".jpg", storageDir!!)
    }

    private fun forwardEvent(data: String) {
        configuration.delegator?.receive(this, data)
    }

    /**
     * The authority must match a FileProvider declared by the host app; getUriForFile throws
     * IllegalArgumentException if none matches or the path is not covered.
     */
    private fun getImageUri(): Uri {
        val photoFile = createImageFile()
        val authority = requireContext().applicationContext.packageName + ".fileprovider"
        return FileProvider.getUriForFile(requireContext(), authority, photoFile)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeMiniApp() {
        // Android 13 added the typed getParcelable overload; older versions need the deprecated
        // one. A missing config ends setup with an exception.
        val miniAppConfig =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(MINI_APP_ARG, MiniAppConfig::class.java)
            } else {
                requireArguments().getParcelable<MiniAppConfig>(MINI_APP_ARG)
            } ?: throw IllegalArgumentException("Missing Mini App Configuration!")

        configuration = miniAppConfig
        // webView must already be assigned, which onViewCreated does before calling this method.
        webPlatform =
            OpenWebPlatform(
                webView,
                requireContext(),
                lifecycleScope,
                configuration.toNetworkInfo()
            )

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            mediaPlaybackRequiresUserGesture = false
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(false)
            loadWithOverviewMode = true
        }
        webView.apply {
            // Page scripts reach the bridge as window.AndroidWebview.miniappWebviewToSdk(json).
            addJavascriptInterface(MiniAppWebViewCommunication(), "AndroidWebview")

            webViewClient = object : WebViewClient() {
                // Runs on every finished page load, so the init info is sent again after each
                // navigation or reload, not just the first.
                override fun onPageFinished(view: WebView?, url: String?) {
                    configuration.miniAppLifecycle?.initialization()
                    if (configuration.needToExchangeKey) {
                        configuration.initInfo?.let {
                            val initInfoJson = Gson().toJson(it)
                            webPlatform.sendToWebView(initInfoJson) {

                            }
                        }
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Failures of subresources such as images or scripts are ignored; only
                    // main-document failures reach the lifecycle listener.
                    if (request?.isForMainFrame != true) return
                    configuration.miniAppLifecycle?.inError(error?.description.toString())
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    if (request?.isForMainFrame != true) return
                    configuration.miniAppLifecycle?.inError(errorResponse?.reasonPhrase ?: "")
                }
            }
            webChromeClient = object : WebChromeClient() {

                private var fullscreenView: View? = null
                private var fullscreenCallback: CustomViewCallback? = null

                // Removes the fullscreen video view from the decor view and tells WebView it has
                // been hidden, then restores normal system UI whether or not a view was showing.
                override fun onHideCustomView() {
                    if (fullscreenView != null) {
                        val decorView =
                            requireActivity().window.decorView as ViewGroup
                        decorView.removeView(fullscreenView)

                        fullscreenView = null
                        fullscreenCallback?.onCustomViewHidden()
                    }

                    requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }

                // All requested resources are granted only when the requesting origin belongs to
                // the mini app's site; any other origin is denied.
                override fun onPermissionRequest(request: PermissionRequest?) {
                    request?.apply {
                        if (isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, origin)) grant(resources) else deny()
                    }
                }

                override fun onShowCustomView(
                    view: View?,
                    callback: CustomViewCallback?
                ) {
                    if (fullscreenView != null) {
                        // If there is already a custom view, hide the old one first
                        onHideCustomView()
                        return
                    }

                    fullscreenView = view
                    fullscreenCallback = callback

                    val decorView = requireActivity().window.decorView as ViewGroup
                    decorView.addView(fullscreenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    // Immersive sticky plus fullscreen and hidden navigation hides both system
                    // bars while video plays.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>?>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Stored on the fragment, not the client, so the activity result can answer
                    // it. Returning true tells WebView the result will come through this callback.
                    this@MiniAppFragment.filePathCallback = filePathCallback
                    openFileChooser()
                    return true
                }
            }
        }
        // With no mini app URL nothing is loaded, but the WebView is still configured.
        configuration.miniAppInfo?.miniAppUrl?.let {
            webView.loadUrl(it)
            MiniAppSdk.log(it)
        }

        // The header is hidden when disabled and styled only when enabled.
        toolbar.visibility = if (configuration.enableHeader) View.VISIBLE else View.GONE
        if (configuration.enableHeader) {
            applyHeaderStyle()
        }
    }

    private fun openFileChooser() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera gets an output URI only when some app can handle ACTION_IMAGE_CAPTURE;
        // cameraImageUri is then replaced with a fresh file.
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            cameraImageUri = getImageUri()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }

        val galleryIntent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }

        // The gallery pick is the chooser's main intent and the camera is added as an extra
        // initial option.
        val chooserIntent = Intent.createChooser(galleryIntent, "Choose an option")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))

        resultLauncher.launch(chooserIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so this callback takes every back press while the fragment is
        // alive: web history is walked back first, and once it is empty the fragment exits only if
        // enableBack is set; otherwise the press does nothing.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    if (configuration.enableBack) {
                        exit()
                    }
                }
            }
        }

        // Đăng ký callback với Activity
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mini_app, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // The fragment can detach before onViewCreated ever ran, in which case there is no config
        // to notify.
        if (!::configuration.isInitialized) return
        configuration.miniAppLifecycle?.unloading()
    }

    override fun onResume() {
        super.onResume()
        // Relies on configuration from onViewCreated, which comes before onResume in the fragment
        // lifecycle.
        configuration.miniAppLifecycle?.runningInForeground()
    }

    override fun onStop() {
        super.onStop()
        configuration.miniAppLifecycle?.runningInBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // Asks for dark status bar icons, suited to a light status bar background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        webView = view.findViewById<WebView>(R.id.webViewMain)!!
        toolbar = view.findViewById<Toolbar>(R.id.toolbarHeader)!!
        setupKeyboardListener()
        initializeMiniApp()
    }

    /**
     * Loads the URL directly; the bridge will ignore events from pages outside the mini app site.
     */
    fun redirectUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Passes straight to the web platform, which owns how data is sent to the page and how the
     * result comes back.
     */
    override fun send(data: String, result: (result: String) -> Unit) {
        webPlatform.sendToWebView(data, result)
    }

    /**
     * ADJUST_RESIZE makes the content shrink when the keyboard opens, and that shrink is what the
     * listener measures.
     */
    private fun setupKeyboardListener() {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        val rootView = requireActivity().window.decorView.findViewById<View>(android.R.id.content)!!

        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var lastKeyboardHeight = 0

            override fun onGlobalLayout() {
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = rootView.height
                // The part of the content view below the visible frame is taken as the keyboard.
                // Example: a height of 2000 with a visible bottom of 1200 gives 800.
                val keyboardHeight = screenHeight - rect.bottom

                Log.d("Keyboard", "Bàn phím screenHeight height: $screenHeight, keyboardHeight height: $keyboardHeight")
                // Acts only when the measured height changes, so repeated layouts with the
                // keyboard unchanged cause no extra scrolling.
                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight
                    // The threshold separates a keyboard from small insets: with a height of 2000
                    // it is 300, so 800 scrolls the focused element while a change to 0 resets the
                    // page to the top.
                    if (keyboardHeight > screenHeight * 0.15) { // Nếu bàn phím chiếm hơn 15% chiều cao màn hình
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
                        webView.evaluateJavascript("(function() {\n" +
                                "    window.scrollTo(0, 0);\n" +
                                "})();", null)
                    }
                }
            }
        }
        keyboardLayoutListener = listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Removes the keyboard listener before the view goes away, so it cannot run against a
     * destroyed WebView.
     */
    override fun onDestroyView() {
        keyboardLayoutListener?.let {
            requireActivity().window.decorView.findViewById<View>(android.R.id.content)
                ?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Reports whether the fragment is currently added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun clearSessionData() {
        NETWORK_INFO.putString("")
    }

    /**
     * The delegator is told first; popBackStack then pops the top entry of the activity's fragment
     * manager asynchronously.
     */
    override fun exit() {
        configuration.delegator?.exit(this)
        requireActivity().supportFragmentManager.popBackStack()
    }

    companion object {
        const val MINI_APP_ARG = "MINI_APP_ARG"

        /**
         * The config travels in the arguments bundle, so it survives fragment recreation and is
         * read back in initializeMiniApp; any failure is logged and rethrown.
         */
        fun with(miniAppConfig: MiniAppConfig):  MiniAppFragment {
            try {
                val fragment = MiniAppFragment()
                val bundle = Bundle()
                bundle.putParcelable(MINI_APP_ARG, miniAppConfig)
                fragment.arguments = bundle
                return fragment
            } catch (e: Exception) {
                Log.e(MINI_APP_ARG, "MiniAppFragment.with exception: $e")
                throw e
            }
        }
    }

    inner class MiniAppWebViewCommunication {
        /**
         * The payload currently being handled, used to drop identical messages that arrive before
         * the first one is done.
         */
        private var lastEvent: String = ""

        /**
         * WebView calls this on a background thread, so the work is handed to lifecycleScope,
         * which runs it on the main thread where the WebView may be used.
         */
        @JavascriptInterface
        fun miniappWebviewToSdk(data: String) {
            // Example: if the page sends "A" twice quickly, the second call is dropped; after "A"
            // is handled the mark is cleared, so a later "A" is accepted again.
            if (this@MiniAppWebViewCommunication.lastEvent == data) {
                return
            }
            this@MiniAppWebViewCommunication.lastEvent = data
            lifecycleScope.launch {
                handleEventFromJavascript(data)
                // Cleared only if no other payload replaced it meanwhile, so a newer pending
                // payload keeps its duplicate guard.
                if (this@MiniAppWebViewCommunication.lastEvent == data) this@MiniAppWebViewCommunication.lastEvent = ""
            }
        }

        internal fun handleEventFromJavascript(data: String) {
            // Only the mini app's own pages may use the bridge, not a page the web view has since gone to.
            if (!isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, webView.url?.let { Uri.parse(it) })) return
            // A payload that is not valid JSON, or has no event, is ignored; only a parse failure
            // is printed.
            val request = try {
                Gson().fromJson(data, Request::class.java)
            } catch (e: Exception) {
                println(e)
                null
            }
            request?.event?.let { event ->
                MiniAppSdk.log(data)
                // Each handler receives the full raw JSON, not just the parsed Request, and any
                // unknown event name goes to the delegator's receive method.
                when(event) {
                    "LOGIN_SUCCESS" -> { webPlatform.loginSuccess(data) }
                    "EXPIRED_SESSION" -> { configuration.delegator?.expireToken(this@MiniAppFragment) }
                    "DECRYPT_DATA" -> { webPlatform.decryptData(data) }
                    "ENCRYPT_DATA" -> { webPlatform.encryptData(data) }
                    "PAYMENT_START" -> { configuration.delegator?.paymentStart(data) }
                    "PAYMENT_REQUEST" -> { forwardEvent(data) }
                    "PAYMENT_END" -> { configuration.delegator?.paymentEnd(data) }
                    "EXCHANGE_KEY" -> { webPlatform.reExchangeKey(data) }
                    "EKYC_START" -> { configuration.delegator?.startEKYC(data) }
                    "OPEN_PHONE_CALL" -> { webPlatform.openPhoneCall(data) }
                    "CONTACTS" -> {
                        // The return leaves handleEventFromJavascript itself, so a payload that
                        // cannot be parsed as a ContactRequest is dropped.
                        val contactRequest = try {
                            Gson().fromJson(data, ContactRequest::class.java)
                        } catch (e: Exception) {
                            println(e)
                            null
                        } ?: return

                        // Contacts go back to the page only when the delegator returns a non-null
                        // list; a null result sends the page nothing.
                        configuration.delegator?.getContacts(contactRequest) { contacts ->
                            if (contacts != null) {
                                send(Gson().toJson(contacts)) { error ->
                                    MiniAppSdk.log("CONTACTS: error: $error")
                                }
                                val json = Gson().toJson(contacts)
                                MiniAppSdk.log(json)
                            }
                        }
                    }
                    "DEVICE_CONFIG" -> {
                        // Only errors from sending the device config are logged.
                        webPlatform.sendDeviceConfig(data) { error ->
                            MiniAppSdk.log("DEVICE_CONFIG: error: $error")
                        }
                    }
                    "EXIT" -> { exit() }
                    else -> {
                        forwardEvent(data)
                    }
                }
            }
        }
    }
}
