/*
 * ENCRYPT_DATA request from the webview. Because data is typed Any, Gson builds maps, lists or
 * primitives for it.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EncryptDataRequest(
    @SerializedName("request_id")
    val requestId: String? = null,

    val data: Any? = null
) : Request(
    event = "ENCRYPT_DATA",
    sender = "MINIAPP_WEBVIEW"
)
