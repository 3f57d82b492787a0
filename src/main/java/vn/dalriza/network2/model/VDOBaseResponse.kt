/*
 * Base type for responses parsed by Gson, carrying a status with a code, a message and a display
 * message.
 */
package vn.dalriza.network2.model

import com.google.gson.annotations.SerializedName

open class VDOBaseResponse {
    @SerializedName("status")
    var status: Status? = null
        /**
         * The setter is private, so outside code only reads status, and Gson fills it by
         * reflection.
         */
        private set

    data class Status(
            @SerializedName("code")
            val code: String? = null,
            @SerializedName("message")
            val message: String? = null,
            @SerializedName("displayMessage")
            val displayMessage: String? = null
    )
}
