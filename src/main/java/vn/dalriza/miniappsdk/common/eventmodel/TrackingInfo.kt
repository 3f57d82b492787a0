/*
 * Request for a tracking event from the mini-app webview, sent under the EVENT_TRACKING code, with
 * its payload nested under the JSON key data.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class TrackingInfo(
    @SerializedName("data")
    val data: Data? = null
) : RequestV1(event = "EVENT_TRACKING", sender = "MINIAPP_WEBVIEW") {
    /**
     * Every field is nullable and defaults to null, and Gson leaves null fields out by default.
     */
    data class Data(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("appToken")
        val appToken: String? = null,
        @SerializedName("authToken")
        val authToken: String? = null,
        @SerializedName("eventToken")
        val eventToken: String? = null,
        @SerializedName("idfv")
        val idfv: String? = null,
    )
}
