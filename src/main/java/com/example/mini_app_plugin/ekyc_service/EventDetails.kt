/*
 * Describes an event's details as JSON fields mapped by Gson: businessKey and flowKey are
 * non-null, while the other fields are nullable.
 */
package com.example.mini_app_plugin.ekyc_service

import com.google.gson.annotations.SerializedName

/**
 * The nullable fields are var, so they can be reassigned on an existing instance.
 */
data class EventDetails(
    @SerializedName("businessKey")
    val businessKey: String,
    @SerializedName("flowKey")
    val flowKey: String,
    @SerializedName("ekycId")
    var ekycId: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("baseUrl")
    var baseUrl: String?,
    @SerializedName("shouldShowFlowOverview")
    var shouldShowFlowOverview: Boolean?
)
