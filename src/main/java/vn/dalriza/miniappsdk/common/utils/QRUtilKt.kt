/*
 * Parses scanned QR text into a QRRequest. It strips a scheme prefix, splits the rest into
 * key=value pairs and sorts each key by its dotted prefix into a group map. Only a few known
 * sub-keys of the route, launchConfig, navStyle and tracking groups become typed fields. The
 * additional and urlParameters groups keep every entry.
 */
@file:JvmName("QRUtilKt")

package vn.dalriza.miniappsdk.common.utils

import vn.dalriza.miniappsdk.common.eventmodel.LaunchConfig
import vn.dalriza.miniappsdk.common.eventmodel.MiniAppRoute
import vn.dalriza.miniappsdk.common.eventmodel.NavStyle
import vn.dalriza.miniappsdk.common.eventmodel.QRRequest
import vn.dalriza.miniappsdk.common.eventmodel.Tracking

fun parseQRString(input: String): QRRequest {
    // Every occurrence of the prefix is removed, not only a leading one. Newlines are dropped
    // before trimming, so text that wraps across lines still splits cleanly.
    val cleanInput = input
        .replace("vds_mini_app/", "")  // Remove prefix
        .replace("\n", "")             // Handle newlines
        .trim()

    // Splitting on both & and ? makes the path before ? a segment of its own. For example,
    // "home?miniAppKey=a&route.screenName=b" gives [home, miniAppKey=a, route.screenName=b], and
    // home is then dropped because it has no =.
    val pathAndParams = cleanInput.split("&", "?")
    val keyValuePairs = pathAndParams.mapNotNull { segment ->
        val parts = segment.split("=", limit = 2)
        // With limit = 2, any further = stays inside the value, so "x=a=b" yields x to "a=b". Keys
        // and values are trimmed but not URL-decoded.
        if (parts.size == 2) parts[0].trim() to parts[1].trim() else null
    }

    val routeMap = mutableMapOf<String, String>()
    val launchConfigMap = mutableMapOf<String, String>()
    val navStyleMap = mutableMapOf<String, String>()
    val trackingMap = mutableMapOf<String, String>()
    val additionalMap = mutableMapOf<String, String>()
    val urlParameterMap = mutableMapOf<String, String>()
    var miniAppKey: String? = null

    // Within a map, a later duplicate key overwrites an earlier one, and for miniAppKey the last
    // occurrence wins. Keys that match no branch are silently ignored.
    for ((key, value) in keyValuePairs) {
        when {
            key in listOf("miniAppKey", "miniappKey") -> {
                miniAppKey = value
            }
            key.startsWith("route.") -> {
                routeMap[key.removePrefix("route.")] = value
            }
            key.startsWith("launchConfig.") -> {
                val subKey = key.removePrefix("launchConfig.")
                launchConfigMap[subKey] = value
            }
            key.startsWith("navStyle.") -> {
                val subKey = key.removePrefix("navStyle.")
                navStyleMap[subKey] = value
            }
            key.startsWith("tracking.") -> {
                val subKey = key.removePrefix("tracking.")
                trackingMap[subKey] = value
            }
            key.startsWith("additional.") -> {
                val subKey = key.removePrefix("additional.")
                additionalMap[subKey] = value
            }
            key.startsWith("urlParameters.") -> {
                val subKey = key.removePrefix("urlParameters.")
                urlParameterMap[subKey] = value
            }
        }
    }

    // Missing fields become empty strings rather than null. isInforQR tests the raw input, not the
    // cleaned text, so leading whitespace before the prefix makes it false. It also needs a
    // non-empty miniAppKey.
    return QRRequest(
        route = MiniAppRoute(
            screenName = routeMap["screenName"] ?: ""
        ),
        miniAppKey = miniAppKey ?: "",
        additional = additionalMap,
        launchConfig = LaunchConfig(
            mode = launchConfigMap["mode"] ?: "",
        ),
        navStyle = NavStyle(
            color = navStyleMap["color"] ?: "",
            hidden = navStyleMap["hidden"] ?: ""
        ),
        tracking = Tracking(
            campaign = trackingMap["campaign"] ?: "",
            utmSource = trackingMap["utmSource"] ?: ""
        ),
        isValid = input.startsWith("vds_mini_app") && !miniAppKey.isNullOrEmpty(),
        urlParameters = urlParameterMap
    )
}
