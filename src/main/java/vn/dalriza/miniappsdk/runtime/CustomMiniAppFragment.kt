/*
 * Hosts a mini app in a web view. The config passes through the fragment arguments as a parcel,
 * and main reads it back, builds the event handler, sets up the web view and loads the mini app
 * URL. Page JavaScript calls the AndroidWebview bridge. Each message is parsed as a JSON Request
 * and routed by its event name to the event handler, to the config's delegator, or to this
 * fragment's controller methods. File chooser requests go to an activity-result launcher, and the
 * filePathCallback and cameraImageUri fields carry state from the request to its result. Lifecycle
 * callbacks are reported to the config's miniAppLifecycle listener.
 */
package vn.dalriza.miniappsdk.runtime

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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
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
import vn.dalriza.miniappsdk.common.contract.MiniAppTheme
import vn.dalriza.miniappsdk.common.datastore.putString
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.common.eventmodel.Request
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppConfig
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppSdk
import vn.dalriza.miniappsdk.shell.miniappsdk.toNetworkInfo
import vn.dalriza.miniappsdk.util.CustomWebViewMiniApp

class CustomMiniAppFragment: Fragment(), MiniAppChannel.MiniAppController {

    /**
     * Set in onShowFileChooser and answered in resultLauncher, then cleared so the same callback
     * is not answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI of the temp file the camera app is asked to write into. It becomes the result
     * when the returned intent carries no data URI.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Assigned in main, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configuration: MiniAppConfig
    private lateinit var webView: CustomWebViewMiniApp

    private lateinit var miniAppEventHandler: IEventHandler

    companion object {
        const val MINI_APP_ARG = "MINI_APP_ARG"

        /**
         * Puts the config in the arguments under MINI_APP_ARG, so the fragment manager can rebuild
         * the fragment from them. Any exception is logged and rethrown.
         */
        fun with(miniAppConfig: MiniAppConfig): CustomMiniAppFragment {
            return try {
                val args = Bundle()
                args.putParcelable(MINI_APP_ARG, miniAppConfig)

                CustomMiniAppFragment().apply {
                    arguments = args
                }
            } catch (ex: Exception) {
                Log.e(MINI_APP_ARG, "MiniAppFragment.with exception: $ex")
                throw ex
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_custom_mini_app, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resizes the window when the keyboard shows, so inputs in the page stay visible, and
        // keeps the keyboard hidden on entry.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        // main reads webView, so it must be assigned before main runs.
        webView = view.findViewById(R.id.webViewCustom)!!
        main()

    }

    /**
     * webView is lateinit, so this only works after onViewCreated.
     */
    fun redirectUrl(url: String) {
        webView.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    private fun main() {

        // The typed getParcelable exists only from API 33, and older versions use the deprecated
        // untyped call. A missing config fails fast with IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            configuration = requireArguments().getParcelable(MINI_APP_ARG, MiniAppConfig::class.java) ?:
            throw IllegalArgumentException("Missing Mini App Configuration!")
        } else {
            @Suppress("DEPRECATION")
            configuration = requireArguments().getParcelable(MINI_APP_ARG) ?:
            throw IllegalArgumentException("Missing Mini App Configuration!")
        }

        miniAppEventHandler = DefaultEventHandler(
            webView,
            this.requireContext(),
            lifecycleScope,
            configuration.toNetworkInfo()
        )

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true

            useWideViewPort = true
            loadWithOverviewMode = true

            // An HTTPS mini app cannot load plain HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Page scripts see this object as window.AndroidWebview, and only its @JavascriptInterface
        // method can be called.
        webView.addJavascriptInterface(MiniAppWebViewCommunication(), "AndroidWebview")
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError?
            ) {
                // A failed image or script is ignored. Only a failure of the main document reaches
                // inError.
                if (!request.isForMainFrame) return
                // If error or its description is null, toString() yields the text "null".
                configuration.miniAppLifecycle?.inError(error?.description.toString())
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse?
            ) {
                if (!request.isForMainFrame) return
                // A missing response or reason phrase reports an empty string.
                configuration.miniAppLifecycle?.inError(errorResponse?.reasonPhrase ?: "")
            }

            // Runs after every finished page load, not only the first one.
            override fun onPageFinished(view: WebView?, url: String?) {
                configuration.miniAppLifecycle?.initialization()
                if (configuration.needToExchangeKey) {
                    configuration.initInfo?.let {
                        // The init info is serialised with Gson and posted to the page, and the
                        // send result is ignored.
                        miniAppEventHandler.sendToWebView(Gson().toJson(it)){}
                    }
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the web view the fragment will answer this callback later.
                this@CustomMiniAppFragment.filePathCallback = filePathCallback
                openFileChooser()
                return true
            }
        }


        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // Nothing loads when miniAppInfo or its URL is null.
        configuration.miniAppInfo?.miniAppUrl?.let { url ->
            webView.loadUrl(url)
            MiniAppSdk.log(url)
        }

    }

    private fun openFileChooser() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A temp output file is created only when some app can take the capture.
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            cameraImageUri = getImageUri()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }

        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"

        // Gallery picking is the chooser's main target, and camera capture is offered as an extra
        // initial option.
        val chooserIntent = Intent.createChooser(galleryIntent, "Choose an option")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))

        resultLauncher.launch(chooserIntent)
    }

    private fun createImageFile(): File {

        // createTempFile appends a random part to the IMG_ prefix, so two captures in the same
        // second still get distinct files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // App-specific external Pictures directory. It returns null when external storage is
        // unavailable.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "IMG_${timeStamp}",
            ".jpg",
            storageDir!!
        )
    }

    private fun getImageUri(): Uri {
        val file = createImageFile()
        // The authority is the package name followed by .fileprovider and must match a
        // FileProvider declared in the manifest.
        return FileProvider.getUriForFile(requireContext(), "${requireContext().applicationContext.packageName}.fileprovider", file)
    }

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            val data = result.data
            var results: Array<Uri>? = null

            // A gallery pick puts its URI in the intent data. A camera capture with EXTRA_OUTPUT
            // usually returns no data, so the URI created earlier is used instead. If neither is
            // present, the callback receives null.
            if (data?.data != null) {
                results = arrayOf(data.data!!)
            } else if (cameraImageUri != null) {
                results = arrayOf(cameraImageUri!!)
            }

            filePathCallback?.onReceiveValue(results)
        } else {
            // Cancelling still answers with null, so the page's file input is released and can
            // open the chooser again.
            filePathCallback?.onReceiveValue(null)
        }
        filePathCallback = null
    }

    inner class MiniAppWebViewCommunication {
        /**
         * Payload currently being handled, used to drop an identical message that arrives while it
         * is still in flight.
         */
        private var lastEvent = ""

        @JavascriptInterface
        fun miniappWebviewToSdk(data: String) {
            if (lastEvent == data) return // Prevent repeated processing

            lastEvent = data
            // Bridge calls arrive on a WebView background thread. Launching in lifecycleScope
            // moves the handling to the main thread, where webView may be touched, and cancels it
            // once the fragment's lifecycle is destroyed.
            lifecycleScope.launch {
                handleEventFromJavascript(data)
                // Clears only if no newer message has replaced it. For example, A arrives, then B
                // sets lastEvent to B, and when A finishes lastEvent stays B.
                if (lastEvent == data) lastEvent = ""
            }
        }

        private fun handleEventFromJavascript(data: String, ) {
            // Only the mini app's own pages may use the bridge, not a page the web view has since gone to.
            if (!isOnMiniAppSite(configuration.miniAppInfo?.miniAppUrl, webView.url?.let { Uri.parse(it) })) return
            // Malformed JSON is printed and the message is dropped.
            val event = try {
                Gson().fromJson(data, Request::class.java)
            } catch (e: Exception) {
                println(e)
                null
            } ?: return

            // Messages without an event name are ignored.
            val action = event.event ?: return
            MiniAppSdk.log(data)

            when (action) {
                "EXIT" -> exit()
                "EXCHANGE_KEY" -> miniAppEventHandler.reExchangeKey(data)
                "LOGIN_SUCCESS" -> {
                    miniAppEventHandler.loginSuccess(data)
                }

                "EKYC_START" -> configuration.delegator?.startEKYC(data)
                "CONTACTS" -> {
                    // Parses the same payload again as a ContactRequest, shadowing the raw string.
                    val data = try {
                        Gson().fromJson(data, ContactRequest::class.java)
                    } catch (e: Exception) {
                        println(e)
                        null
                    } ?: return

                   // The delegator answers asynchronously. A null answer sends nothing, and a
                   // non-null one is serialised, posted to the page, then logged.
                   configuration.delegator?.getContacts(data) { it -> it?.let {
                       send(Gson().toJson(it)) { e ->
                           MiniAppSdk.log("CONTACTS: error: $e")
                       }
                       Gson().toJson(it)?.let { json -> MiniAppSdk.log(json) }
                   } }
                 }

                "DECRYPT_DATA" -> miniAppEventHandler.decryptData(data)

                "ENCRYPT_DATA" -> miniAppEventHandler.encryptData(data)

                "OPEN_PHONE_CALL" -> miniAppEventHandler.openPhoneCall(data)

                "PAYMENT_REQUEST" -> forwardEvent(data)

                "DEVICE_CONFIG" -> miniAppEventHandler.sendDeviceConfig(data) {
                    MiniAppSdk.log("DEVICE_CONFIG: error: $it")
                }

                "EXPIRED_SESSION" -> {
                    // The delegator receives this fragment, so it can call back through the
                    // controller methods.
                    configuration.delegator?.expireToken(this@CustomMiniAppFragment)
                }

                "PAYMENT_START" -> configuration.delegator?.paymentStart(data)

                "PAYMENT_END" -> configuration.delegator?.paymentEnd(data)

                else -> forwardEvent(data)
            }
        }
    }

    private fun applyHeaderStyle() {
        // Header.
        if (configuration.miniAppTheme == MiniAppTheme.Theme1) {
            val typedArray = requireContext().obtainStyledAttributes(
                R.style.Theme_MiniApp_Theme1,
                R.styleable.Theme_MiniApp_Theme1
            )
            typedArray.getColor(
                R.styleable.Theme_MiniApp_Theme1_android_background,
                Color.WHITE
            )
            typedArray.getColor(
                R.styleable.Theme_MiniApp_Theme1_titleTextColor,
                Color.WHITE
            )
            typedArray.recycle()
        }

    }

    /**
     * The delegator is told first, while the fragment is still attached. popBackStack then removes
     * the fragment asynchronously.
     */
    override fun exit() {
        configuration.delegator?.exit(this)
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun clearSessionData() {
        NETWORK_INFO.putString("")
    }

    override fun send(data: String, result: (String) -> Unit) {
        miniAppEventHandler.sendToWebView(data, result)
    }

    private fun forwardEvent(data: String) {
        // With no delegator, PAYMENT_REQUEST and unrecognised events are silently dropped.
        configuration.delegator?.let { it.receive(this, data) }
    }

    /**
     * True while the fragment is attached to its activity.
     */
    override fun isActive() = isAdded

    /**
     * The resume, stop and detach callbacks report foreground, background and unloading to
     * miniAppLifecycle.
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
}
