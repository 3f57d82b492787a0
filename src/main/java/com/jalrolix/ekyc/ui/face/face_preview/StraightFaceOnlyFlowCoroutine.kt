/*
 * Uploads the captured portrait alone, builds a full face check from its returned id and hands the
 * response to the view model, with loading shown for the whole run.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import com.jalrolix.ekyc.ui.card.card_preview.LabelPose
import com.jalrolix.ekyc.utils.DataHolder

internal class StraightFaceOnlyFlowCoroutine(
    private val viewModel: FacePreviewViewModel,
) {
    suspend fun run() {
        viewModel.showLoading()
        val uploadResult = viewModel.uploadBitmap(DataHolder.faceBitmap, LabelPose.Portrait)
        // A failed upload skips the check. It is logged only when advanced liveness is configured.
        if (viewModel.showErrorIfFailed(uploadResult)){
            if (viewModel.config.isAdvancedLiveness) {
                viewModel.trackSystemLog(false, viewModel.extractErrorMessage(uploadResult))
            }
        } else {
            val response2ID = (uploadResult.get() as UploadFileResponse).id
            val request = viewModel.getRequest(response2ID)
            val response = viewModel.dataManager.checkFaceFull(request)
            viewModel.handleFaceFullResponse(response)
        }
        viewModel.hideLoading()
    }
}
