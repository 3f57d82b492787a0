/*
 * Gson request body carrying the partner key and secret id, both required and non-null.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import com.google.gson.annotations.SerializedName

data class LoginMiniAppRequestDto(
    @SerializedName("partnerKey")
    val partnerKey: String,
    @SerializedName("secretId")
    val secretId: String,
)
