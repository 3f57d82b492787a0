/*
 * Result status whose mutable fields default to success: code SDK000 with matching English and
 * Vietnamese messages until reassigned.
 */
package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

data class EventStatus(
    @SerializedName("errorCode")
    var errorCode: String? = "SDK000",  // Success
    @SerializedName("errorMessageEN")
    var errorMessageEN: String? = "Success",
    @SerializedName("errorMessageVN")
    var errorMessageVN: String? = "Thành Công",
)
