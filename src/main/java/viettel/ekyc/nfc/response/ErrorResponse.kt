/*
 * Error reply parsed from JSON: its numeric code defaults to 0, and a message is always required.
 */
package viettel.ekyc.nfc.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @Expose
    @SerializedName("code")
    val code: Int = 0,
    @Expose
    @SerializedName("message")
    val message: String
)
