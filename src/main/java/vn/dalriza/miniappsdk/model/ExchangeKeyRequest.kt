/*
 * Gson-mapped request with a request_id and any data payload, passing two fixed strings to
 * Request.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExchangeKeyRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    val data: Any? = null
) : Request(
    "EXCHANGE_KEY",
    "MINIAPP_WEBVIEW",
)
