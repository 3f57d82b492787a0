/*
 * Gson-mapped status envelope that response classes extend, giving one place to read codes and
 * messages.
 */
package vn.com.jalrolix.vds.ekycservice.network.dto

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("status")
    var status: Status? = null
        /**
         * Gson sets this by reflection, so it stays null when the JSON has no status object.
         */
        private set

    data class Status(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("statusCode")
        val statusCode: String? = null,
        @SerializedName("responseTime")
        val responseTime: String? = null,
        @SerializedName("displayMessage")
        val displayMessage: String? = null
    )

}
