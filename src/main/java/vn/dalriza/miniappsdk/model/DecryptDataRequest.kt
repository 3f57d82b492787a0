/*
 * Carries one encrypted string in a request whose id is serialised as request_id, with two fixed
 * strings passed to Request.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DecryptDataRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    val data: Data? = null
) : Request(
    "DECRYPT_DATA",
    "MINIAPP_WEBVIEW"
) {
    @Keep
    data class Data(
        val encrypted: String? = null
    )
}
