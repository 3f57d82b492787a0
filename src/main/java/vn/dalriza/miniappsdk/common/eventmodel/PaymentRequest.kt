/*
 * Describes a payment request event as a Gson-mapped data class: a request id plus a nested Data
 * block of order, merchant and return-URL fields, with the type string PAYMENT_REQUEST passed to
 * the RequestV1 constructor.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("data")
    val data: Data? = null,
) : RequestV1("PAYMENT_REQUEST") {
    /**
     * These fields carry no SerializedName, so Gson keys them by property name, such as
     * merchantCode rather than snake case.
     */
    data class Data(
        val amount: String? = null,
        val currency: String? = null,
        val description: String? = null,
        val merchantCode: String? = null,
        val orderId: String? = null,
        val paymentMethod: String? = null,
        val serviceCode: String? = null,
        val signature: String? = null,
        val transactionType: String? = null,
        val returnUrl: String? = null,
        val cancelUrl: String? = null,
        val extraData: Map<String, String>? = null
    )

    data class PaymentInfo(
        val bankIcon: String? = null,
        val isShowBankIcon: Boolean? = null,
        val isShowIconInfo: Boolean? = null,
        val title: String? = null,
        val values: String? = null
    )
}
