/*
 * Builds an exit request for Gson, passing the fixed values "EXIT" and "MINIAPP_WEBVIEW" to
 * RequestV1; the nested Data holds an optional navigationAction.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class ExitRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("data")
    val data: Data? = null
) :
    RequestV1("EXIT", "MINIAPP_WEBVIEW") {

    data class Data(
        val navigationAction: String? = null
    )
}
