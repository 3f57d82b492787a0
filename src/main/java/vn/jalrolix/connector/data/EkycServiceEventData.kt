/*
 * Gson maps this eKYC event envelope by name, wrapping an EventDetails payload with the sender,
 * event name, request id and a nullable EventStatus.
 */
package vn.jalrolix.connector.data

import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.common.eventmodel.EventStatus

data class EkycServiceEventData(
    @SerializedName("sender")
    var sender: String,
    @SerializedName("event")
    val event: String,
    @SerializedName("data")
    val data: EventDetails,
    @SerializedName("request_id")
    val request_id: String,
    @SerializedName("eventStatus")
    var eventStatus: EventStatus?,
)
