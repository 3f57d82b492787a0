/*
 * Declares the data-layer operations for face checks, file upload and ID-card checks; each is a
 * suspend call returning a Result of data or Throwable.
 */
package com.jalrolix.ekyc.data

import com.jalrolix.ekyc.data.network.model.request.FaceFullRequest
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData
import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import com.jalrolix.ekyc.utils.Result

import java.io.File

internal interface IDataManager {
    suspend fun checkFaceFull(
        request: FaceFullRequest
    ): Result<FaceFullData, Throwable>

    suspend fun uploadFile(
        file: File,
        labelPose: String
    ): Result<UploadFileResponse, Throwable>


    /**
     * backImageId defaults to null, so callers may omit it; DataManager passes it into
     * IdCardFullRequest unchanged.
     */
    suspend fun checkIdCardFull(
        frontImageId: String,
        backImageId: String? = null,
        idCardType: String,
        isIdCardQuality: Boolean,
        isIdCardSpoof: Boolean
    ): Result<IdCardFullData, Throwable>
}
