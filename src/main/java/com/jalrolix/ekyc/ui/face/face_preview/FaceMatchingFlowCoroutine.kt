/*
 * Uploads the captured portrait and two extra face images at the same time. Only if all three
 * succeed does it send their ids in one full face check, whose response goes to the view model.
 * Loading is shown on entry and hidden before each return.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.data.network.model.request.AdvanceImageData
import com.jalrolix.ekyc.ui.card.card_preview.LabelPose
import com.jalrolix.ekyc.ui.face.face_capture.toLabelPose
import com.jalrolix.ekyc.utils.DataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FaceMatchingFlowCoroutine(
    private val viewModel: FacePreviewViewModel,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        viewModel.showLoading()
        // Both extra faces must exist before any upload starts, so a null here hides loading and
        // returns without sending anything.
        val firstAdvancedFace = viewModel.mainViewModel?.firstAdvancedFace ?: run { viewModel.hideLoading(); return }
        val secondAdvancedFace = viewModel.mainViewModel?.secondAdvancedFace ?: run { viewModel.hideLoading(); return }
        // All three uploads run in parallel in the given scope, so awaiting them in order still
        // waits for all of them.
        val firstJob = scope.async { viewModel.uploadBitmap(DataHolder.faceBitmap, LabelPose.Portrait) }
        val secondJob = scope.async { viewModel.uploadBitmap(firstAdvancedFace.image, firstAdvancedFace.state.toLabelPose()) }
        val thirdJob = scope.async { viewModel.uploadBitmap(secondAdvancedFace.image, secondAdvancedFace.state.toLabelPose()) }
        val portraitResult = firstJob.await()
        val firstFaceResult = secondJob.await()
        val secondFaceResult = thirdJob.await()
        // One failed upload logs and shows the error and skips the check entirely, so a partial
        // set of ids is never sent.
        if (portraitResult.isFailure() || firstFaceResult.isFailure() || secondFaceResult.isFailure()) {
            viewModel.trackSystemLog(false, "Có lỗi xảy ra khi upload ảnh")
            viewModel._showErrorDialog.postValue(SingleHandlerEvent("Có lỗi xảy ra khi upload ảnh"))
        } else {
            val portraitId = portraitResult.get().id
            val firstFaceId = firstFaceResult.get().id
            val secondFaceId = secondFaceResult.get().id
            // The portrait id is passed separately, and only the two extra faces are labelled with
            // their pose value.
            val faceLabels = listOf(
                AdvanceImageData(firstFaceId, firstAdvancedFace.state.toLabelPose().value),
                AdvanceImageData(secondFaceId, secondAdvancedFace.state.toLabelPose().value),
            )
            val request = viewModel.getAdvancedRequest(portraitId, faceLabels)
            val response = viewModel.dataManager.checkFaceFull(request)
            viewModel.handleFaceFullResponse(response)
        }
        viewModel.hideLoading()
    }
}
