/*
 * Carries an event reply for Gson; response_id, request_id and data map to snake_case JSON keys,
 * while event, eventStatus and sender keep their property names.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class ExchangeKeyResponse(

    @SerializedName("response_id")
    val responseId: String? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    val event: String? = null,

    val eventStatus: EventStatus? = null,

    val sender: String? = null,

    @SerializedName("data")
    val data: String? = null
)
