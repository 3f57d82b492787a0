/*
 * PAYMENT_RESPONSE model tagged with the MINIAPP_SDK sender; it carries response_id, a status and
 * a Data holding paymentStatus as a string.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaymentResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    val eventStatus: EventStatus? = null,
    val data: Data? = null
) : Response(MiniAppEvent.PAYMENT_RESPONSE.name, MINIAPP_SDK) {
    @Keep
    data class Data(
        val paymentStatus: String? = null
    )
}
