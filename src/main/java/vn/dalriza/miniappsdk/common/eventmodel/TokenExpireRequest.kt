/*
 * Request for a session-expired event from the mini-app webview; Gson serializes whatever object
 * is given as data.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class TokenExpireRequest(
    @SerializedName("data")
    val data: Any? = null
) : RequestV1(event = "EXPIRED_SESSION", sender = "MINIAPP_WEBVIEW") {
    data class Data(
        val token: String? = null,
        val reason: String? = null
    )
}
