/*
 * Gson model of a PAYMENT_REQUEST from MINIAPP_WEBVIEW: the top level holds request_id and a Data
 * payload, which in turn lists PaymentInfo entries.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentRequest(
        @SerializedName("request_id")
        val requestId: String? = null,
        val data: Data? = null
) : Request(MiniAppEvent.PAYMENT_REQUEST.name, MINIAPP_WEBVIEW) {
    /**
     * Amounts are typed as String, so any arithmetic needs the caller to parse them first.
     */
    @Keep
    data class Data(
            val amountOrg: String? = null,
            val amountVoucher: String? = null,
            val appServiceCode: String? = null,
            val arrInfoPayment: List<PaymentInfo>? = null,
            val bankCode: String? = null,
            val beforeDebit: String? = null,
            val billCode: String? = null,
            val brServiceCode: String? = null,
            val custCode: String? = null
    )

    /**
     * Boolean? flags stay null, not false, when the JSON omits them.
     */
    @Keep
    data class PaymentInfo(
            val bankIcon: String? = null,
            val isShowBankIcon: Boolean? = null,
            val isShowIconInfo: Boolean? = null,
            val title: String? = null,
            val values: String? = null
    )
}
