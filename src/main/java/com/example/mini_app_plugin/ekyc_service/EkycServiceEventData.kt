/*
 * Holds an event message that Gson maps to and from JSON under the listed keys, with its nested
 * EventDetails under "data".
 */
package com.example.mini_app_plugin.ekyc_service

import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.model.EventStatus

data class EkycServiceEventData (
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
