/*
 * Gson reply model that ties a response_id to the request_id it answers; every field defaults to
 * null.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class LoginSuccessResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    val event: String? = null,
    val sender: String? = null,
    val eventStatus: EventStatus? = null
)
