/*
 * Gson-mapped response pairing response_id and request_id with an event string, an EventStatus
 * result, a sender and string data; every field may be null.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExchangeKeyResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    val event: String? = null,
    val eventStatus: EventStatus? = null,
    val sender: String? = null,
    val data: String? = null,
)
