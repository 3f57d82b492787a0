/*
 * Filter carrying an optional contact name, read from the contactName key.
 */
package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

data class FilterParams(
    @SerializedName("contactName") val contactName: String?
)
