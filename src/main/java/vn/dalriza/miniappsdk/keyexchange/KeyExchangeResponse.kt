/*
 * Response of the exchange call. The JSON field data maps to clientPublicBase64Key, which stays
 * null when the field is absent.
 */
package vn.dalriza.miniappsdk.keyexchange

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.retrofit.dto.BaseResponse

@Keep
data class KeyExchangeResponse(
  @SerializedName("data")
  val clientPublicBase64Key: String? = null
) : BaseResponse()
