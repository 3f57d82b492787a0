/*
 * Base class for parsed bodies. Gson fills status from the JSON "status" object, and CoroutineCall
 * compares its code to choose Success or Error.
 */
package vn.dalriza.retrofit.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponse {
    @SerializedName("status")
    var status: Status? = null
        private set

    @Keep
    data class Status constructor(
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("displayMessage") val displayMessage: String? = null
    )
}
