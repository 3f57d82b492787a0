/*
 * Hosts a mini app web page inside a WebView and relays messages both ways between that page and
 * the host app. The MiniAppConfig that with() places in the arguments is read back in main(),
 * which onViewCreated calls only after it has found the web view. main() then builds the
 * OpenWebPlatform, sets up the page and chrome clients and loads the mini app URL. JSON that the
 * page sends through the AndroidWebview bridge is dispatched on its event field: some events go to
 * webPlatform, some to the configured delegator, and the rest are forwarded unchanged. Fragment
 * lifecycle steps and main-frame load errors are reported to configuration.miniAppLifecycle.
 */
package vn.dalriza.miniappsdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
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
import vn.dalriza.miniappsdk.util.CustomWebViewMiniApp
import vn.dalriza.miniappsdk.webPlatform.NETWORK_INFO
import vn.dalriza.miniappsdk.webPlatform.OpenWebPlatform
import vn.dalriza.miniappsdk.webPlatform.WebPlatform

class CustomMiniAppFragment : Fragment() , MiniAppChannel.MiniAppController {

    companion object {
        const val MINI_APP_ARG = "MINI_APP_ARG"

        /**
         * Stores the config under MINI_APP_ARG so that main() can read it back, including after
         * the system recreates the fragment from its arguments; any failure is logged and rethrown
         * to the caller.
         */
        fun with(miniAppConfig: MiniAppConfig): CustomMiniAppFragment {
            try {
                return CustomMiniAppFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(MINI_APP_ARG, miniAppConfig)
                    }
                }
            }catch (e: Exception){
                Log.e(MINI_APP_ARG, "MiniAppFragment.with exception: ${e}")
                throw e;
            }
        }
    }

    /**
     * Set in main(), so it stays uninitialized until onViewCreated has run; onDetach checks for
     * this case.
     */
    private lateinit var configuration : MiniAppConfig
    private lateinit var webPlatform: WebPlatform
    /**
     * Assigned in onViewCreated before main() runs, because main() configures it and passes it to
     * OpenWebPlatform.
     */
    private lateinit var webView: CustomWebViewMiniApp
    /**
     * Holds the page's pending file-input callback from onShowFileChooser until resultLauncher
     * answers it; it is cleared after each result, so each request is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content Uri that the camera app writes into; it is used only when the chooser result carries
     * no data Uri of its own.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A gallery pick returns its Uri in the result data, while a camera capture writes
                // to EXTRA_OUTPUT, so the code falls back to cameraImageUri; if both are null, the
                // page receives null.
                val results = if (result.data?.data != null) {
                    arrayOf(result.data?.data!!)
                } else {
                    cameraImageUri?.let { arrayOf(it) }
                }
                filePathCallback?.onReceiveValue(results)
            } else {
                // On cancel the callback still gets null, so the page's file input is released
                // rather than left waiting.
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        }

    private fun applyHeaderStyle() {
        when (configuration.miniAppTheme) {
            MiniAppTheme.Theme1 -> {
                val typedArray = requireContext().obtainStyledAttributes(R.style.Theme_MiniApp_Theme1, R.styleable.Theme_MiniApp_Theme1)
                typedArray.getColor(R.styleable.Theme_MiniApp_Theme1_android_background, Color.WHITE)
                typedArray.getColor(R.styleable.Theme_MiniApp_Theme1_titleTextColor, Color.WHITE)
                typedArray.recycle()
            }
            else -> {}
        }
    }
    /**
     * Creates an empty .jpg in the app's own external Pictures folder, named "IMG_" plus a
     * timestamp plus the random part that createTempFile adds; the !! throws if
     * getExternalFilesDir returns null, as it does when that storage is unavailable.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "IMG_$timeStamp", /* prefix */
            ".jpg", /* suffix */
            storageDir!! /* directory */
        )
    }

    /**
     * Returns null when no delegator is configured, so the event is then dropped.
     */
    private fun forwardEvent(data: String) : Unit? {
       return configuration.delegator?.receive(this,data)
    }
    /**
     * The authority "<packageName>.fileprovider" must match a FileProvider declared by the app,
     * otherwise getUriForFile throws.
     */
    private fun getImageUri(): Uri {
        val imageFile = createImageFile()
        return FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().applicationContext.packageName}.fileprovider",
            imageFile
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun main() {
        // From API 33 the typed getParcelable overload is used; on both paths a missing config
        // stops setup with IllegalArgumentException.
        configuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(MINI_APP_ARG,
                MiniAppConfig::class.java)?: throw IllegalArgumentException("Missing Mini App Configuration!")
        } else {
            requireArguments().getParcelable<MiniAppConfig>(MINI_APP_ARG)?: throw IllegalArgumentException("Missing Mini App Configuration!")
        }

        // Built only after configuration is read, because it needs the network info derived from
        // it.
        webPlatform = OpenWebPlatform(webView, requireContext(), lifecycleScope, configuration.toNetworkInfo())
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // An HTTPS mini app page cannot load any HTTP sub-resource.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // The page reaches miniappWebviewToSdk as window.AndroidWebview.miniappWebviewToSdk(json).
        webView.addJavascriptInterface(MiniAppWebViewCommunication(), "AndroidWebview")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // onPageFinished runs for every finished page load, so initialization and the
                // initInfo send repeat on each navigation, not just the first.
                configuration.miniAppLifecycle?.initialization()

                if (configuration.needToExchangeKey) {
                    configuration.initInfo?.let {
                        val data = Gson().toJson(it)
                        webPlatform.sendToWebView(data) {}
                    }
                }
            }
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Failures of sub-resources such as images or scripts are ignored; only the
                // top-level document's errors reach inError.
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
        webView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("MissingSuperCall")
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that the app has taken over the chooser and
                // will answer the callback itself.
                this@CustomMiniAppFragment.filePathCallback = filePathCallback
                openFileChooser()
                return true
            }
        }
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // With no configured URL nothing is loaded, and the web view stays blank.
        configuration.miniAppInfo?.miniAppUrl?.let { url ->
            webView.loadUrl(url)
            MiniAppSdk.log(url)
        }
    }

    /**
     * Opens a system chooser whose main option is an image picker from the gallery, with the
     * camera capture intent offered as an extra initial choice; the outcome returns through
     * resultLauncher.
     */
    private fun openFileChooser() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            // A fresh file and Uri are made on each chooser opening, and this replaces any earlier
            // cameraImageUri.
            cameraImageUri = getImageUri()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }
        val galleryIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                type = "image/*"
            }
        val chooserIntent = Intent.createChooser(galleryIntent, "Choose an option")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        resultLauncher.launch(chooserIntent)
    }

    override fun clearSessionData() {
        NETWORK_INFO.putString("")
    }

    /**
     * The delegator is notified before the activity's top back-stack entry is popped, while the
     * fragment is still attached.
     */
    override fun exit() {
        configuration.delegator?.exit(this)
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Stays true while the fragment is attached to its activity, including while it is stopped in
     * the background.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_custom_mini_app,container, false)
    }


    override fun onDetach() {
        super.onDetach()
        // The fragment can detach before onViewCreated has run main(), and reading the unset
        // lateinit field would throw.
        if (!::configuration.isInitialized) return
        configuration.miniAppLifecycle?.unloading()
    }

    override fun onResume() {
        super.onResume()
        configuration.miniAppLifecycle?.runningInForeground()
    }

    override fun onStop() {
        super.onStop()
        configuration.miniAppLifecycle?.runningInBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This changes the whole activity window: the keyboard resizes the layout so page inputs
        // stay visible, and it is hidden on entry.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        webView = view.findViewById(R.id.webViewCustom)!!
        main()
    }

    /**
     * Loads any URL, but bridge events from pages outside the mini app site are then ignored by
     * handleEventFromJavascript.
     */
    fun redirectUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Answers from the page come back through result, as webPlatform provides them.
     */
    override fun send(data: String, result: (String) -> Unit) {
        webPlatform.sendToWebView(data, result)
    }

    /**
     * Inner class so that bridge calls can reach the fragment's configuration, webView,
     * lifecycleScope and delegator.
     */
    inner class MiniAppWebViewCommunication {

        /**
         * Last payload accepted and not yet handled; an identical payload that arrives meanwhile
         * is dropped. It is written on the WebView's bridge thread and reset on the main thread.
         */
        private var lastEvent = ""

        @JavascriptInterface
        fun miniappWebviewToSdk(data: String) {
            if (lastEvent == data) return
            lastEvent = data
            // @JavascriptInterface calls arrive off the main thread, so handling is moved onto
            // lifecycleScope's main dispatcher; events still queued when the fragment is destroyed
            // are cancelled.
            lifecycleScope.launch {
                handleEventFromJavascript(data)
                // Reset only if no newer payload replaced it, so the same message sent again later
                // is accepted, for example two identical DEVICE_CONFIG requests in turn.
                if (lastEvent == data) lastEvent = ""
            }
        }

        /**
         * Nhận tất cả event từ Mini app gửi tới
         * SDK chỉ handle những event cần trả về giá trị
         * không trả về giá trị thì forward lại cho Container
         */
        private fun handleEventFromJavascript(data: String) {
            // Only the mini app's own pages may use the bridge, not a page the web view has since gone to.
            if (!isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, webView.url?.let { Uri.parse(it) })) return
            // Malformed JSON gives null, so the event is ignored silently, and a parsed request
            // without an event field returns in the next step.
            val result = try {
                Gson().fromJson(data, Request::class.java)
            } catch (e: Exception) {
                println(e)
                null
            }
            result?.let {
                val event = it.event ?: return
                MiniAppSdk.log(data)
                // Each handler receives the raw JSON string rather than the parsed Request, and
                // parses the fields it needs itself.
                when (event) {
                    // chi tiết event nào cần xử lý riêng thì add thêm case
                    "LOGIN_SUCCESS" -> {
                        webPlatform.loginSuccess(data)
                    }
                    "EXPIRED_SESSION" -> {
                        // Calls that go to configuration.delegator do nothing when no delegator is
                        // configured.
                        configuration.delegator?.expireToken(this@CustomMiniAppFragment)
                    }
                    "DECRYPT_DATA" -> {
                        webPlatform.decryptData(data)
                    }

                    "ENCRYPT_DATA" -> {
                        webPlatform.encryptData(data)
                    }

                    "PAYMENT_START" -> {
                        configuration.delegator?.paymentStart(data)
                    }

                    "EXCHANGE_KEY" -> {
                        webPlatform.reExchangeKey(data)
                    }

                    "EKYC_START" -> {
                        configuration.delegator?.startEKYC(data)
                    }

                    "PAYMENT_END" -> {
                        configuration.delegator?.paymentEnd(data)
                    }

                    "OPEN_PHONE_CALL" -> {
                        webPlatform.openPhoneCall(data)
                    }

                    "EXIT" -> {
                        // Runs on the main thread, as popBackStack requires, because handling was
                        // launched in lifecycleScope.
                        exit()
                    }

                    "DEVICE_CONFIG" -> {
                        webPlatform.sendDeviceConfig(data) { error ->
                            MiniAppSdk.log("DEVICE_CONFIG: error: $error")
                        }
                    }

                    "CONTACTS" -> {
                        // The same payload is parsed again as a ContactRequest, and a parse
                        // failure ends handling without a reply to the page.
                        val res = try {
                            Gson().fromJson(data, ContactRequest::class.java)
                        } catch (e: Exception) {
                            println(e)
                            null
                        }
                        if (res == null) {
                            return
                        }
                        // When the delegator answers null, nothing is sent back; otherwise the
                        // answer is serialized and returned to the page through send().
                        configuration.delegator?.getContacts(res) { contactsResponse ->

                            contactsResponse?.let { con ->
                            send(Gson().toJson(con)) { error ->
                                MiniAppSdk.log("CONTACTS: error: $error")
                            }
                            val json = Gson().toJson(con)
                            MiniAppSdk.log(json)
                            }

                        }
                    }

                    else -> {
                        // nhưng event khác thì forward ra bên ngoài
                        forwardEvent(data)
                    }
                }
            }
        }

    }
}
