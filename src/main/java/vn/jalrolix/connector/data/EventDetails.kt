/*
 * Holds the payload of an eKYC event, with Gson keys matching the property names. Only businessKey
 * and flowKey are non-null. evtData stays raw JSON for later parsing.
 */
package vn.jalrolix.connector.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass every argument except evtData, which defaults to null.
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
    var shouldShowFlowOverview: Boolean?,
    @SerializedName("evtData")
    val evtData: JsonElement? = null,
)
