/*
 * Request body for a voucher purchase, holding amounts, discount details, phone and device
 * identifiers, a public key and transaction and voucher ids; Gson writes each field under its
 * @SerializedName key. Every field is a nullable String defaulting to "", so an unset field is
 * sent as an empty string, while one set to null is left out under Gson's default settings.
 */
package vn.dalriza.sdk.retrofit.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BuyVoucherRequest(
    @SerializedName("baseAmount")
    var baseAmount: String? = "",
    @SerializedName("codex")
    var codex: String? = "",
    @SerializedName("discountAmount")
    var discountAmount: String? = "",
    @SerializedName("discountType")
    var discountType: String? = "",
    @SerializedName("discountValue")
    var discountValue: String? = "",
    @SerializedName("imei")
    var imei: String? = "",
    @SerializedName("mobileNumber")
    var mobileNumber: String? = "",
    @SerializedName("paidAmount")
    var paidAmount: String? = "",
    @SerializedName("phone")
    var phone: String? = "",
    @SerializedName("publicKey")
    var publicKey: String? = "",
    @SerializedName("transactionId")
    var transactionId: String? = "",
    @SerializedName("usedAt")
    var usedAt: String? = "",
    @SerializedName("voucherId")
    var voucherId: String? = ""
)
