/*
 * Identifies one mini app to fetch by partner key and mini-app key; versionCode is optional and
 * null unless given.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import com.google.gson.annotations.SerializedName

data class GetMiniAppRequestDto(
    @SerializedName("partnerKey") val partnerKey: String,
    @SerializedName("miniAppKey") val miniAppKey: String,
    @SerializedName("versionCode") val versionCode: String? = null
)
