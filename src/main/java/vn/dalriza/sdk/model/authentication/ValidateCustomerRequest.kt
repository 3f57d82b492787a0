/*
 * Gson request body for customer validation: type defaults to msisdn, and username must be given.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateCustomerRequest(
  @SerializedName("type")
  var type: String? = "msisdn",
  @SerializedName("username")
  var username: String
)
