/*
 * A Gson body that sends clientPublicKey under the JSON key publicKey.
 */
package vn.dalriza.miniappsdk.util

import com.google.gson.annotations.SerializedName

data class ExchangeRequest (
    @SerializedName("publicKey")
    val clientPublicKey: String? = null
)
