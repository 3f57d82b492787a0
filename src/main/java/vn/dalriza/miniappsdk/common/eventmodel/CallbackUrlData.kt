/*
 * Payload of the APP_OPEN_WEBVIEW callback sent to the mini app that opened a web view: how the
 * web view ended (reached the return URL, the cancel URL, or was closed) and the URL it ended on.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class CallbackUrlData(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: CallbackUrlType
)

enum class CallbackUrlType { RETURN, CANCEL, CLOSED }
