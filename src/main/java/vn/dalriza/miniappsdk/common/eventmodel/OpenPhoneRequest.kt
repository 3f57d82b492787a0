/*
 * Gson model of an OPEN_PHONE_CALL request from MINIAPP_WEBVIEW; its data field is read as a plain
 * string.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class OpenPhoneRequest(
    @SerializedName("request_id")
    val id: String? = null,
    @SerializedName("data")
    val data: String? = null
) : RequestV1(
    event = "OPEN_PHONE_CALL",
    sender = "MINIAPP_WEBVIEW"
) {
    data class Data(
        val phoneNumber: String? = null,
        val type: String? = null
    )
}
