/*
 * Generic Gson-mapped message with an event, a sender, a request id read from either request_id or
 * requestId, and an untyped data payload.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.common.core.gson

open class Request(
    @SerializedName("event")
    val event: String? = null,

    @SerializedName("sender")
    val sender: String? = null,

    @SerializedName(value = "request_id", alternate = ["requestId"])
    open val requestId: String?,

    @SerializedName("data")
    open val data: Any?
) {
    /**
     * Uses the payload's own toString and gives an empty string when data is null.
     */
    fun getDataString(): String {
        return data?.toString() ?: ""
    }

    /**
     * Converts data to JSON text through the shared gson instance, so a String payload comes out
     * quoted.
     */
    fun getDataJsonStr(): String {
        return gson.toJsonTree(data).toString()
    }
}
