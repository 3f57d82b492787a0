/*
 * Gson model of a login-success reply; keys response_id and request_id fill the id fields, and
 * absent keys stay null.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginSuccessResponse(
        @SerializedName("response_id")
        val responseId: String? = null,
        @SerializedName("request_id")
        val requestId: String? = null,
        val event: String? = null,
        val sender: String? = null,
        val eventStatus: EventStatus? = null
)
