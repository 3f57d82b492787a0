package com.jalrolix.ekyc.data.network.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data class dùng cho developer gọi xác thực khuôn mặt
 */
data class FaceFullRequest (
    /**
     * client_code
     */
    @SerializedName("client_code") @Expose val clientCode: String,
    /**
     * request_id
     */
    @SerializedName("request_id") @Expose val requestId: String?,
    /**
     * user_id_type
     */
    @SerializedName("user_id_type") @Expose val userIdType: String?,
    /**
     * user_id
     */
    @SerializedName("user_id") @Expose val userId: String?,
    /**
     * flow_type
     */
    @SerializedName("flow_type") @Expose val flowType: String,
    /**
     * live_image_id
     */
    @SerializedName("live_image_id") @Expose val liveImageId: String,
    /**
     * front_image_id
     */
    @SerializedName("front_image_id") @Expose val frontImageId: String?,
    /**
     * is_face_quality
     */
    @SerializedName("is_face_quality") @Expose val isFaceQuality: Boolean,
    /**
     * is_liveness
     */
    @SerializedName("is_liveness") @Expose val isLiveness: Boolean,
    /**
     * is_face_search
     */
    @SerializedName("is_face_search") @Expose val isFaceSearch: Boolean,
    /**
     * is_face_save
     */
    @SerializedName("is_face_save") @Expose val isFaceSave: Boolean,
    /**
     * is_face_update
     */
    @SerializedName("is_face_update") @Expose val isFaceUpdate: Boolean,
    /**
     * udid
     */
    @SerializedName("udid") @Expose val udid: String,
    /**
     * checksum
     */
    @SerializedName("checksum") @Expose val checksum: String,
    /**
     * is_advance_liveness
     */
    @SerializedName("is_advance_liveness") @Expose val isAdvanceLiveness: Boolean? = false,
    /**
     * is_advance_fm
     */
    @SerializedName("is_advance_fm") @Expose val isAdvanceFm: Boolean? = false,
    /**
     * advanceImageDataList
     */
    @SerializedName("advanceImageDataList") @Expose val advanceImageDataList: List<AdvanceImageData>? = emptyList(),
)
