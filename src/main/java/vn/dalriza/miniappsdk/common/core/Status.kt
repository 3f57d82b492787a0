/*
 * Maps a response status from JSON, with every field defaulting to an empty string when absent.
 */
package vn.dalriza.miniappsdk.common.core

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("code") val code: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("responseTime") val responseTime: String = "",
    @SerializedName("displayMessage") val displayMessage: String = "",
)
