package vn.dalriza.miniappsdk.runtime

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.getMiniAppId

class MiniAppScheme(val miniApp: MiniApp) {

    val miniAppDomain: String = "miniapp." + miniApp.getMiniAppId()
    private val miniAppCustomScheme = "$miniAppDomain://"

    companion object {
        fun schemeWithAppId(miniApp: MiniApp) = MiniAppScheme(miniApp)
    }

    fun isMiniAppUrl(url: String): Boolean {
        return if (miniApp.miniAppManifest.startUrl.isNotEmpty()) {
            val manifestHost = Uri.parse(miniApp.miniAppManifest.startUrl).host
            if (manifestHost.isNullOrEmpty()) {
                false
            } else {
                val requestHost = Uri.parse(url).host
                manifestHost == requestHost
            }
        } else {
            miniApp.miniAppManifest.startUrl.isNotEmpty() && url.startsWith(
                getCustomDomain(
                    miniApp.miniAppManifest.startUrl
                )
            ) || url.startsWith(miniAppCustomScheme)
        }
    }

    private fun getCustomDomain(startUrl: String): String {
        try {
            val url = URL(startUrl)
            return "${url.protocol}://${url.host}/"
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Hàm nối các tham số query vào một URL
     * @param url URL gốc mà các tham số sẽ được nối vào
     * @param queryParams Map chứa các tham số query, có thể có nhiều giá trị cho một key
     * @return URL mới với các tham số đã được nối vào
     */
    private fun appendParametersToUrl(
        url: String,
        queryParams: Map<String, List<String>>
    ): String {
        if (queryParams.isEmpty()) return url

        val uriBuilder = Uri.parse(url).buildUpon()

        for ((key, values) in queryParams) {
            for (value in values) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }

        return uriBuilder.build().toString()
    }

    fun getLoadUrl(
        isLoadFromAsset: Boolean,
        assetPath: String,
        startUrl: String,
        parameter: Map<String, List<String>>,
        needParams: Boolean? = true,
    ): String {
        // Asset loads ignore startUrl and the parameters and join the parts as they are, so an
        // assetPath of web/ gives <manifest start>/web/home.html.
        if (isLoadFromAsset) return miniApp.miniAppManifest.startUrl + "/" + assetPath + "home.html"

        // Only an explicit false skips the parameters; null behaves like true.
        if (needParams == false) return startUrl

        // The map keeps insertion order, so os and type come first. A caller's os is dropped, but
        // a caller's type is appended: {os:[iOS], lang:[vi]} gives
        // ?os=Android&type=ANDROID&lang=vi.
        val queryParams = mutableMapOf<String, MutableList<String>>()
        queryParams["os"] = arrayListOf("Android")
        queryParams["type"] = arrayListOf("ANDROID")

        parameter.forEach { (key, values) ->
            if (key != "os") {
                queryParams.getOrPut(key) { mutableListOf() }.addAll(values)
            }
        }

        return appendParametersToUrl(startUrl, queryParams)
    }

    fun isValidUrl(url: String): Boolean {
        return url.isValidUrl()
    }
}



/** Whether a page at uri is on the mini app's own site, the scheme and host of its URL appUrl; never without that URL. */
fun isOnMiniAppSite(appUrl: String?, uri: Uri?): Boolean {
    val appUri = appUrl?.let { Uri.parse(it) } ?: return false
    return uri?.scheme == appUri.scheme && uri?.host == appUri.host
}

fun String.isValidUrl(): Boolean {
    // The string needs an http, https or ftp scheme and a host; the port of one to five digits and
    // the path are optional.
    val urlRegex = """^(https?|ftp)://([a-zA-Z0-9._~%-]+(?:\.[a-zA-Z0-9._~%-]+)*)(:[0-9]{1,5})?(/[^?]*\S*)?$""".toRegex()
    return urlRegex.matches(this)
}
