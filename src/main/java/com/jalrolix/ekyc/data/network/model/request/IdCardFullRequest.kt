/*
 * Holds the body of an ID card request that Gson turns into JSON under the snake_case keys named
 * by each @SerializedName. Every field carries @Expose, so none is dropped when Gson keeps only
 * exposed fields.
 */
package com.jalrolix.ekyc.data.network.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * backImageId defaults to null, so a caller with only a front image can leave it out. Gson omits
 * null values unless it is set to serialize nulls.
 */
data class IdCardFullRequest(
    @Expose
    @SerializedName("client_code")
    val clientCode: String,
    @Expose
    @SerializedName("request_id")
    val requestId: String?,
    @Expose
    @SerializedName("user_id_type")
    val userIdType: String?,
    @Expose
    @SerializedName("user_id")
    val userId: String?,
    @Expose
    @SerializedName("flow_type")
    val flowType: String,
    @Expose
    @SerializedName("front_image_id")
    val frontImageId: String,
    @Expose
    @SerializedName("back_image_id")
    val backImageId: String? = null,
    @Expose
    @SerializedName("idcard_type")
    val idCardType: String,
    @Expose
    @SerializedName("is_idcard_quality")
    val isIdCardQuality: Boolean,
    @Expose
    @SerializedName("is_idcard_spoof")
    val isIdCardSpoof: Boolean,
    @Expose
    @SerializedName("udid")
    val udid: String,
    @Expose
    @SerializedName("checksum")
    val checksum: String
)
