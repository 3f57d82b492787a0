/*
 * Holds a payment result event with response_id, an EventStatus and a Data block with
 * paymentStatus, passing two fixed strings to Response.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    val eventStatus: EventStatus? = null,
    val data: Data? = null,
) : Response("PAYMENT_RESPONSE", "MINIAPP_SDK") {

    data class Data(
        val paymentStatus: String? = null,
    )
}
