/*
 * Routes a mini app WebView's page events, requests and navigations. Requests on the mini app
 * domain are answered from the app's bundled assets, and responses for ".js" URLs are relabelled
 * as JavaScript. Phone, mail and SMS links go to the device. Payment gateway URLs and the
 * configured return or cancel URLs close the mini app with a result message, and other URLs fall
 * back to default handling. Page start, finish and error events go to the optional listener, HTTP
 * auth challenges are refused, and certificate errors wait on a user dialog.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.webkit.WebViewAssetLoader

import com.google.gson.Gson
import com.orhanobut.logger.Logger

import java.util.UUID

import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.ChildMiniAppConfig
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.eventmodel.CallbackUrlData
import vn.dalriza.miniappsdk.common.eventmodel.CallbackUrlType
import vn.dalriza.miniappsdk.runtime.MiniAppScheme
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppReceiveMessage
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.v2.di.inject

/**
 * childMiniAppConfig is optional; when it is null, or its returnUrl and cancelUrl are blank, the
 * return and cancel exit paths in shouldOverrideUrlLoading never fire.
 */
class MiniAppWebViewClient(
    private val context: Context,
    private val miniAppNavigator: MiniAppNavigator,
    private val miniAppScheme: MiniAppScheme,
    private val miniAppManifest: MiniAppManifest,
    private val childMiniAppConfig: ChildMiniAppConfig? = null,
) : WebViewClient() {

    /**
     * Declared above loader because property initializers run in order and getWebViewAssetLoader
     * reads assetPath while loader is being built.
     */
    private val sdkConfig : SdkConfig by inject()
    /**
     * Built once per client, so the domain and asset path in effect at construction stay fixed for
     * its lifetime.
     */
    private val loader: WebViewAssetLoader = getWebViewAssetLoader()

    /**
     * Events are dropped while this is null, so it has to be set before the first page load to see
     * every callback.
     */
    var listener: MiniAppWebViewClientListener? = null
    /**
     * Used only to serialize CallbackUrlData for the return and cancel messages.
     */
    private val gson: Gson by inject("MiniAppSdk")


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Returns null for URLs outside the loader's domain and paths, which lets WebView fetch
        // those itself.
        val response = loader.shouldInterceptRequest(request.url)
        // Mutates the response in place; a null response is left alone.
        interceptMimeType(response, request)
        return response
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.e("MiniAppWebViewClient", "Error loading URL: ${request?.url}, Error: ${error?.description}")
        // Failures of images, scripts and other subresources are only logged; just a failed
        // top-level page reaches the listener.
        if (request?.isForMainFrame != true) return
        listener?.let {
            it.onErrorListener(context.getString(R.string.error_url_mini_app, request?.url.toString()),request?.url?.toString())
        }
    }

    /**
     * Splits the query on "&" and keeps pairs with a non-empty key and value; for
     * "a=1&b=&=c&d&a=2" the result is {a=2}, since later duplicates overwrite earlier ones.
     */
    private fun getQueryParams(url: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val uri = Uri.parse(url)
        uri.query?.split("&")?.forEach { param ->
            val eqIndex = param.indexOf("=")
            // eqIndex > 0 rejects "=c" and pairs with no "="; the upper bound rejects "b=".
            if (eqIndex > 0 && eqIndex < param.length - 1) {
                val key = param.substring(0, eqIndex)
                val value = param.substring(eqIndex + 1)
                params[key] = value
            }
        }
        return params
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // The base result is computed first and is returned when none of the branches below
        // decides the navigation.
        val isOverride = super.shouldOverrideUrlLoading(view, request)
        if (request.url != null) {
            val url = request.url.toString()
            val params = getQueryParams(url)
            val command = params["command"]
            val returnUrl = childMiniAppConfig?.returnUrl
            val cancelUrl = childMiniAppConfig?.cancelUrl
            // The decoded copy is what the callbacks carry, while every match below runs on the
            // raw url.
            val afterUrl = Uri.decode(url)

            when {
                // Branches are tried top to bottom and the first match wins; each returns true, so
                // WebView never loads these URLs itself.
                url.startsWith("tel:") -> {
                    miniAppNavigator.openPhoneDialer(context, url)
                    return true
                }
                url.startsWith("mailto:") -> {
                    miniAppNavigator.openMailComposer(context, url)
                    return true
                }
                url.startsWith("sms:") -> {
                    // A failure to start the activity, such as no app handling SMS, is swallowed,
                    // and the link is still reported as handled.
                    runCatching {
                        val uri = Uri.parse(url)
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                        context.startActivity(intent)
                    }
                    return true
                }
                // A payment result counts only from the mini app's own host.
                url.contains("/PaymentGateway/payment-result?") && miniAppScheme.isMiniAppUrl(url) -> {
                    val paymentStatus = params["payment_status"]
                    Log.d("WebView", "paymentStatus: $paymentStatus")

                    // A result URL without payment_status closes the mini app with no result
                    // object.
                    if (paymentStatus == null) {
                        miniAppNavigator.exitMiniApp()
                    } else {
                        val data = mapOf("paymentStatus" to paymentStatus)

                        // id and request_id are fresh uppercase UUIDs on every call, not tied to
                        // any earlier request.
                        val id = UUID.randomUUID().toString().uppercase()
                        val requestID = UUID.randomUUID().toString().uppercase()
                        val returnObject = mapOf(
                            "id" to id,
                            "request_id" to requestID,
                            "data" to data,
                            "event" to "PAYMENT_NAPAS_STATUS",
                            "sender" to "MINIAPP_SDK"
                        )
                        Log.d("WebView", "PaymentNAPAS-result: $returnObject")

                        miniAppNavigator.exitMiniApp(returnObject)
                    }

                    return true
                }
                // Only an explicit false on isPaymentConfirm qualifies, not null. A mini app
                // payment-result URL never reaches this branch because the branch above catches it
                // first, even though its path also contains "/PaymentGateway/payment".
                url.contains("/PaymentGateway/payment") && command == "PAYMENT" && miniAppManifest.isPaymentConfirm == false -> {
                    val data = mapOf("url" to url)

                    val id = UUID.randomUUID().toString().uppercase()
                    val requestID = UUID.randomUUID().toString().uppercase()
                    val returnObject = mapOf(
                        "id" to id,
                        "request_id" to requestID,
                        "data" to data,
                        "event" to "PAYMENT_GATEWAY_REDIRECT",
                        "sender" to "MINIAPP_SDK"
                    )

                    Log.d("WebView", "PaymentGateWay-result: $returnObject")
                    miniAppNavigator.exitMiniApp(returnObject)
                    return true
                }
            }

            // For content loaded from a string, the return and cancel matching and the URL checks
            // are skipped, and WebView loads the URL.
            if (miniAppManifest.isLoadFromString == true) return false

            if (!returnUrl.isNullOrBlank() && url.contains(returnUrl)) {
                val response = gson.toJson(
                    CallbackUrlData(
                        url = afterUrl,
                        type = CallbackUrlType.RETURN
                    )
                )

                val miniAppReceiveMessage = MiniAppReceiveMessage(
                    event = "APP_OPEN_WEBVIEW",
                    sender = "MINIAPP_SDK",
                    data = response,
                    requestId = UUID.randomUUID().toString().uppercase()
                )

                miniAppNavigator.exitMiniAppWithReceiveMessage(miniAppReceiveMessage)
                return true
            } else if (!cancelUrl.isNullOrBlank() && url.contains(cancelUrl)) {
                val response = gson.toJson(
                    CallbackUrlData(
                        url = afterUrl,
                        type = CallbackUrlType.CANCEL
                    )
                )

                val miniAppReceiveMessage = MiniAppReceiveMessage(
                    event = "APP_OPEN_WEBVIEW",
                    sender = "MINIAPP_SDK",
                    data = response,
                    requestId = UUID.randomUUID().toString().uppercase()
                )

                miniAppNavigator.exitMiniAppWithReceiveMessage(miniAppReceiveMessage)
                return true
            }

            // A valid URL outside the mini app host gets false and loads in this WebView.
            if (miniAppScheme.isValidUrl(url) && !miniAppScheme.isMiniAppUrl(
                    url
                )
            ) return false

            return isOverride
        }
        return isOverride
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The handler stays unresolved until the user taps a dialog button.
        handleSSLError(
            onProceed = { handler?.proceed() ?: super.onReceivedSslError(view, null, error) },
            onCancel = { handler?.cancel() ?: super.onReceivedSslError(view, null, error) }
        )
    }

    /**
     * The prefixed handler serves paths under "/" plus assetPath from the assets, and "/" covers
     * every other path on the mini app domain.
     */
    private fun getWebViewAssetLoader() = WebViewAssetLoader.Builder()
        .setDomain(miniAppScheme.miniAppDomain)
        .addPathHandler(
            "/" + sdkConfig.assetPath,
            WebViewAssetLoader.AssetsPathHandler(context)
        )
        .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(context))
        .build()

    /**
     * Unlike the newer overload, this one applies no main-frame filter and reports every failure;
     * a null failingUrl shows as "null" in the message.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        Logger.e("MiniAppWebViewClient", "Error loading URL: $failingUrl, Error: $description")
        listener?.let {
            it.onErrorListener(context.getString(R.string.error_url_mini_app, failingUrl.toString()),failingUrl)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // No credentials are ever supplied, so every auth-protected resource fails to load; a null
        // handler is ignored.
        handler?.cancel()
    }

    /**
     * The whole URL string is tested: "app.js" and "APP.JS" get the JavaScript type, but
     * "app.js?v=2" keeps what the loader chose.
     */
    fun interceptMimeType(response: WebResourceResponse?, request: WebResourceRequest) {
        if (response == null || request.url == null) return
        val path = request.url.toString()
        val endsWithJs = path.endsWith(".js", ignoreCase = true)
        if (endsWithJs) {
            response.mimeType = "application/javascript"
        }
    }

    /**
     * The dialog can't be dismissed by back or outside taps, so one button must be chosen; each
     * button runs its callback before closing the dialog.
     */
    private fun handleSSLError(onProceed: () -> Unit, onCancel: () -> Unit) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("Trang web này không an toàn")
        builder.setMessage("Trang web này không khớp chứng chỉ SSL và có thể chứa mã độc gây hại cho thiết bị của bạn, bạn có muốn tiếp tục?")
        builder.setPositiveButton("Tiếp tục tới trang web") { dialog, _ ->
            onProceed()
            dialog.cancel()
        }
        builder.setNegativeButton("Hủy bỏ") { dialog, _ ->
            onCancel()
            dialog.cancel()
        }
        builder.setCancelable(false)
        builder.show()
    }
}
