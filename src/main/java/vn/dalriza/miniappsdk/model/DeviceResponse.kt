/*
 * Standalone reply model. Unlike the other responses it does not extend Response, so event and
 * sender are read from the JSON rather than fixed.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DeviceResponse(

    @SerializedName("response_id")
    val responseId: String? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    val event: String? = null,

    val data: Data? = null,

    val eventStatus: EventStatus? = null,

    val token: String? = null,

    val sender: String? = null
    ) {

    /**
     * Device and network details. Any key missing from the JSON leaves its field null.
     */
    @Keep
    class Data(
        val imei: String? = null,
        val os: String? = null,
        val osVersion: String? = null,
        val privateIp: String? = null,
        val publicIp: String? = null
    )
}
