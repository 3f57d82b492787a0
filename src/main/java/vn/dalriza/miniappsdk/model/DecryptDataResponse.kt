/*
 * Gson model of the SDK's DECRYPT_DATA reply. Only the two ids use snake_case keys, and every
 * field may be null.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DecryptDataResponse(
    @SerializedName("response_id")
    val responseId: String? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    val data: Any? = null,

    val token: String? = null,

    val eventStatus: EventStatus? = null) : Response(
    event = "DECRYPT_DATA",
    sender = "MINIAPP_SDK")
