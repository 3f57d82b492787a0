/*
 * Gson model of the customer validation response: the BaseResponse fields plus a nullable data
 * payload. The payload carries the access token, account and profile details, the two-factor
 * channel and a whitelist. Keys absent from the JSON keep their defaults, but data and the
 * nullable strings still need null checks.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class ValidateCustomerResponse(
  @SerializedName("data")
  var data: Data? = Data()
) : BaseResponse() {
  /**
   * The JSON key accountStatus binds to the property accountsStatus only through the annotation,
   * so renaming either side alone breaks the mapping.
   */
  @Keep
  data class Data(
    @SerializedName("accessToken")
    var accessToken: String? = "",
    @SerializedName("accountId")
    var accountId: String? = "",
    @SerializedName("accountStatus")
    var accountsStatus: Int = 0,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("displayName")
    var displayName: String? = "",
    @SerializedName("language")
    var language: String? = "",
    @SerializedName("twofaChannelType")
    var twofaChannelType: String? = "",
    @SerializedName("twofaChannelValue")
    var twofaChannelValue: String? = "",
    @SerializedName("verificationMethod")
    var verificationMethod: String? = "",
    @SerializedName("whiteList")
    val whiteList: MutableList<String> = mutableListOf(),
    @SerializedName("phoneNumber")
    var phoneNumber: String = ""
  )
}
