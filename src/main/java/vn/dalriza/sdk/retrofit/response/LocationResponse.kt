/*
 * Gson-mapped response body with a nullable data string and status code, defaulting to empty and
 * zero.
 */
package vn.dalriza.sdk.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocationResponse(
    @SerializedName("data")
    var data: String? = "",
    @SerializedName("status")
    var status: Int? = 0
)
