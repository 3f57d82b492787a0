/*
 * Read-only status block of a JSON response, filled by Gson through SerializedName keys. Each
 * property stays an empty string when its key is absent, since no constructor sets them.
 */
package com.obritec.vtpay.fragment.etc.model.`object`

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class Status : Serializable {
    @SerializedName(value = "code")
    val code: String = ""
    @SerializedName(value = "message")
    val message: String = ""
    @SerializedName(value = "description")
    val description: String = ""
    @SerializedName(value = "responseTime")
    val responseTime: String = ""
    @SerializedName(value = "requestId")
    val requestId: String = ""
}
