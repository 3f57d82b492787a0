/*
 * Declares the Retrofit calls to the eKYC service and a shared Gson setup. The calls are a
 * multipart image upload and two JSON checks, one for an ID card and one for a face. Each call is
 * a suspend function that returns the parsed response body.
 */
package com.jalrolix.ekyc.data.network.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalrolix.ekyc.data.network.model.request.FaceFullRequest
import com.jalrolix.ekyc.data.network.model.request.IdCardFullRequest
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData
import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import viettel.ekyc.nfc.network.GsonObjectNormalizer
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface KycApi {
    /**
     * Retrofit sends each named part as its own form field. The unnamed file part must already be
     * a MultipartBody.Part that carries its own field name.
     */
    @Multipart
    @POST("ekyc/v1/upload_image")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("client_code") clientCode: RequestBody,
        @Part("label_pose") labelPose: RequestBody,
        @Part("udid") udid: RequestBody,
        @Part("checksum") checksum: RequestBody,
    ): UploadFileResponse

    /**
     * In a suspend Retrofit call, a non-2xx reply throws HttpException instead of returning
     * IdCardFullData or FaceFullData.
     */
    @POST("ekyc/v1/sdk/idcard_full")
    suspend fun checkIdCardFull(
        @Body request: IdCardFullRequest,
    ): IdCardFullData

    @POST("ekyc/v1/sdk/face_full")
    suspend fun checkFaceFull(
        @Body request: FaceFullRequest,
    ): FaceFullData

    companion object {
        // Only fields marked with @Expose are serialized.
        internal val DEFAULT_GSON: Gson = GsonBuilder()
            .registerTypeAdapterFactory(GsonObjectNormalizer())
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }
}
