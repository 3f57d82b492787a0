/*
 * Gson-mapped exit message: request_id and response_id fill the two ids, and the Request
 * superclass gets the fixed "EXIT" and "MINIAPP_WEBVIEW" values.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExitRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("response_id")
    val responseId: String? = null,
    val data: Any? = null,
    val navigationAction: String? = null
) : Request("EXIT", "MINIAPP_WEBVIEW")
