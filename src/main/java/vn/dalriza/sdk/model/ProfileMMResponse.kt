/*
 * Gson-mapped profile fields on top of the shared Response base; each field is nullable and stays
 * null when its JSON key is absent.
 */
package vn.dalriza.sdk.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import vn.dalriza.sdk.model.response.Response

@Keep
class ProfileMMResponse: Response() {
    /**
     * String constants for two package codes, reachable without an instance.
     */
    companion object {
        const val PACKAGE_BASIC = "basic_pre"
        const val PACKAGE_ADVANCE = "advance_pre"
    }

    /**
     * Money-like values arrive as strings, so callers must parse them before any arithmetic.
     */
    @SerializedName("balance")
    val balance: String? = null

    @SerializedName("createDate")
    val createDate: String? = null

    @SerializedName("maxPerDay")
    val maxPerDay: String? = null

    @SerializedName("maxPerMonth")
    val maxPerMonth: String? = null

    @SerializedName("monthConsumption")
    val monthConsumption: String? = null

    /**
     * monthOfYear is the only numeric field, so Gson throws if the JSON holds a non-numeric value
     * here.
     */
    @SerializedName("monthOfYear")
    val monthOfYear: Int? = null

    @SerializedName("packageId")
    val packageId: String? = null

    @SerializedName("statusProfile")
    val statusProfile: String? = null
}
