/*
 * Response envelope that adds to BaseResponse a data payload wrapping the customer's sources,
 * reusing the Sources type nested in CustomerInfo.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class SourceInfoResponse(
  @SerializedName("data")
  var data: Data = Data()
) : BaseResponse() {
  /**
   * Keys absent from the JSON leave an empty Sources rather than null.
   */
  @Keep
  data class Data(
    @SerializedName("sources")
    var sources : CustomerInfo.Sources? = CustomerInfo.Sources()
  )
}
