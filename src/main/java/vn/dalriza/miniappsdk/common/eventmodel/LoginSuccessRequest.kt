/*
 * Gson model of a LOGIN_SUCCESS event sent by MINIAPP_WEBVIEW, read from the JSON keys request_id
 * and data.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import vn.dalriza.miniappsdk.model.Auth
import com.google.gson.annotations.SerializedName

data class LoginSuccessRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("data")
    val data: Data? = null
): RequestV1(
    event = "LOGIN_SUCCESS",
    sender = "MINIAPP_WEBVIEW",
){
    /**
     * Payload holding auth and account info; either may be null.
     */
    data class Data(
        val auth: Auth? = null,
        val accInfo: AccInfo? = null
    )
}
