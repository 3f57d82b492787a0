/*
 * Implements IDataManager by sending each request through KycApi inside apiResult, so every method
 * returns a Result holding either the response data or a Throwable. Face checks forward a request
 * the caller has already built. ID-card checks and uploads build their payloads here from the
 * EkycConfig given to the constructor, plus a device UUID and a checksum from DeviceUUIdUtils.
 * Those two values are read inside each apiResult block, so they are fetched again on every call.
 */
package com.jalrolix.ekyc.data

import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.data.network.api.KycApi
import com.jalrolix.ekyc.data.network.model.request.FaceFullRequest
import com.jalrolix.ekyc.data.network.model.request.IdCardFullRequest
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData
import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import com.jalrolix.ekyc.utils.Result
import com.jalrolix.ekyc.utils.apiResult
import com.jalrolix.ekyc.utils.checksum.DeviceUUIdUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File

internal class DataManager(
    private val config: EkycConfig,
    private val api: KycApi
) : IDataManager {

    override suspend fun checkFaceFull(
        request: FaceFullRequest
    ): Result<FaceFullData, Throwable> =
        apiResult { api.checkFaceFull(request) }

    override suspend fun checkIdCardFull(
        frontImageId: String,
        backImageId: String?,
        idCardType: String,
        isIdCardQuality: Boolean,
        isIdCardSpoof: Boolean
    ): Result<IdCardFullData, Throwable> =
        apiResult {
            val deviceUUID = DeviceUUIdUtils.deviceUUID
            val checksum = DeviceUUIdUtils.generateChecksum()
            val clientCode = config.clientCode
            val requestId = config.requestId
            // This is null when config.userIdType is null; otherwise it is that value's name in
            // lowercase.
            val userType = config.userIdType?.name?.lowercase()
            val userId = config.userId
            // flowType is read without a null check, and its name is sent in lowercase.
            val flowType = config.flowType.name.lowercase()

            val request = IdCardFullRequest(
                clientCode = clientCode,
                requestId = requestId,
                userIdType = userType,
                userId = userId,
                flowType = flowType,
                frontImageId = frontImageId,
                backImageId = backImageId,
                idCardType = idCardType,
                isIdCardQuality = isIdCardQuality,
                isIdCardSpoof = isIdCardSpoof,
                udid = deviceUUID,
                checksum = checksum
            )

            api.checkIdCardFull(request)
        }

    /**
     * Sends the file and four text fields as a multipart request, labelled with labelPose.
     */
    override suspend fun uploadFile(
        file: File,
        labelPose: String
    ): Result<UploadFileResponse, Throwable> =
        apiResult {
            val deviceUUID = DeviceUUIdUtils.deviceUUID
            val checksum = DeviceUUIdUtils.generateChecksum()

            // The file part uses the multipart/form-data media type, and each text field uses
            // text/plain.
            val fileAttr = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val clientCode = config.clientCode.toRequestBody("text/plain".toMediaTypeOrNull())
            val labelPl = labelPose.toRequestBody("text/plain".toMediaTypeOrNull())
            val deviceUUIDBody = deviceUUID.toRequestBody("text/plain".toMediaTypeOrNull())
            val checksumBody = checksum.toRequestBody("text/plain".toMediaTypeOrNull())

            // The server receives the file under the form field "file", with the local file name
            // as its filename.
            val fileMultipartBody =
                MultipartBody.Part.createFormData("file", file.name, fileAttr)

            // Every text part has the type RequestBody, so a swapped argument would still compile;
            // this order must match the parameter order of KycApi.uploadFile.
            api.uploadFile(fileMultipartBody, clientCode, labelPl, deviceUUIDBody, checksumBody)
        }
}
