/*
 * Gson-mapped account record where strings default to empty and numeric flags to zero, so absent
 * keys leave predictable values.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InfraSource(
    @SerializedName("accName")
    var accName: String? = "",
    @SerializedName("accNo")
    var accNo: String? = "",
    @SerializedName("accType")
    var accType: String? = "",
    @SerializedName("createdTime")
    var createdTime: String? = "",
    @SerializedName("currencyCode")
    var currencyCode: String? = "",
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("isUssdDefault")
    var isUssdDefault: Int = 0,
    @SerializedName("isAppDefault")
    var isAppDefault: Int = 0,
    @SerializedName("packageName")
    var packageName: String? = "",
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("viettelBankCode")
    var viettelBankCode: String? = "",
    @SerializedName("pinInitialized")
    var pinInitialized: Int = 0,           // 0: chưa init, 1: init rồi
    @SerializedName("isChecked")
    var isChecked: Boolean = false,
    @SerializedName("appDefaultMsisdnType")
    var appDefaultMsisdnType: Int = 0,
)
