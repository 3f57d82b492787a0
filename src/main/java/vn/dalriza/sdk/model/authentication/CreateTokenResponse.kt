/*
 * Gson model pairing the base response fields with a nested object holding two tokens.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

// Response của API CreateToken
@Keep
data class CreateTokenResponse(
    @SerializedName("data")
    var data: Data? = Data()
) : BaseResponse() {
    /**
     * Both tokens default to empty strings, but an explicit JSON null overrides that default.
     */
    @Keep
    data class Data(
        @SerializedName("loginToken")
        var loginToken: String? = "",
        @SerializedName("sessionToken")
        var sessionToken: String? = ""
    )
}
