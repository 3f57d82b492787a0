/*
 * Models a customer record that is read from and written to JSON with Gson, together with nested
 * types for sources, two-factor channels and extra data. Each property's JSON key is fixed by
 * @SerializedName, so renaming a Kotlin property does not change the wire format. Every
 * constructor parameter has a default, so Kotlin also generates a no-argument constructor, and
 * keys missing from the JSON keep these defaults.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerInfo(
    @SerializedName("accountId") var accountId: String? = "",
    @SerializedName("accountStatus") var accountStatus: Int = 0,
    @SerializedName("avatar") var avatar: String? = "",
    @SerializedName("customerId") var customerId: String? = "",
    @SerializedName("displayName") var displayName: String? = "",
    @SerializedName("forceChangeCredentials") var forceChangeCredentials: Int = 0,
    @SerializedName("fullname") var fullname: String? = "",
    @SerializedName("identityType") var identityType: String? = "",
    @SerializedName("identityValue") var identityValue: String? = "",
    @SerializedName("language") var language: String? = "",
    @SerializedName("product") var product: String? = "",
    @SerializedName("sources") var sources: Sources? = Sources(),
    @SerializedName("twofa") var twofa: List<Twofa>? = listOf(),
    @SerializedName("verificationMethod") var verificationMethod: String? = "",
    @SerializedName("otherData") var otherData: OtherData? = null,
    @SerializedName("showMm") var showMm: Boolean = false,
    @SerializedName("showRc") var showRc: Boolean = false,
    @SerializedName("age") var age: String? = null,
) {
    /**
     * infra is a MutableList but linked is a read-only List, so callers can only add to infra in
     * place.
     */
    @Keep
    data class Sources(
        @SerializedName("infra") var infra: MutableList<InfraSource> = arrayListOf(),
        @SerializedName("linked") var linked: List<LinkedSource> = arrayListOf()
    )

    /**
     * isDefault, priority and status are integer codes that stay 0 when the JSON omits them.
     */
    @Keep
    data class Twofa(
        @SerializedName("channelType") var channelType: String? = "",
        @SerializedName("channelValue") var channelValue: String? = "",
        @SerializedName("id") var id: String? = "",
        @SerializedName("isDefault") var isDefault: Int = 0,
        @SerializedName("priority") var priority: Int = 0,
        @SerializedName("status") var status: Int = 0
    )

    /**
     * Unlike the other strings in this file, sessionId is declared non-null and defaults to an
     * empty string.
     */
    @Keep
    data class OtherData(
        @SerializedName("teleSaleCode") var teleSaleCode: String? = "",
        @SerializedName("isAutoLoginTrialNumber") var isAutoLoginTrialNumber: Int = 0,
        @SerializedName("sessionId") var sessionId: String = "",
        @SerializedName("kitchen") var kitchen: Boolean = false,
        @SerializedName("coreBankCode") var coreBankCode: String? = "",
    )
}
