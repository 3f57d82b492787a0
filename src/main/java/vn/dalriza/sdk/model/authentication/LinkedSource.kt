/*
 * Gson model of one linked account source, looked up by its JSON keys. Every constructor parameter
 * has a default, so keys absent from the JSON keep an empty string or zero.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LinkedSource(
  @SerializedName("accNo")
  var accNo: String? = "",
  @SerializedName("accType")
  var accType: String? = "",
  @SerializedName("createdTime")
  var createdTime: String? = "",
  @SerializedName("id")
  var id: String? = "",
  @SerializedName("isDefault")
  var isDefault: Int = 0,
  @SerializedName("status")
  var status: Int = 0,
  @SerializedName("viettelBankCode")
  var viettelBankCode: String? = ""
)
