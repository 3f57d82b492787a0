/*
 * Request body pairing a bill code with codex, sent as JSON by Gson.
 */
package vn.dalriza.sdk.retrofit.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GiveVoucherRequest(
    @SerializedName("billCode")
    var billCode: String? = "",
    @SerializedName("codex")
    var codex: String? = ""
)
