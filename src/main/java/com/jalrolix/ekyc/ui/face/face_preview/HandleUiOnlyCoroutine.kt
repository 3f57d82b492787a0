/*
 * Prepares the captured face for the UI-only flow while a loading indicator is shown, taking one
 * of three paths. Without image-id mode the face is cropped to the window hole and saved locally,
 * and in advanced mode the two advanced face captures are cached with their poses in DataHolder.
 * With image-id mode the portrait (plus both advanced faces in advanced mode) is uploaded, and the
 * resulting ids go to the main view model and DataHolder. Every exit hides the loading indicator,
 * and only a completed path posts the done event.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import android.graphics.Bitmap
import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.data.model.CacheAdvanceImageData
import com.jalrolix.ekyc.ui.card.card_preview.LabelPose
import com.jalrolix.ekyc.ui.face.face_capture.toLabelPose
import com.jalrolix.ekyc.utils.BitmapUtils
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.extension.isAdvancedMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Declared on CoroutineScope so the async uploads below run as children of the caller's scope.
 */
internal suspend fun CoroutineScope.handleUiOnly(viewModel: FacePreviewViewModel, faceBitmap: Bitmap) {
    viewModel.showLoading()

    if(!viewModel.config.isImageId) {
        // Confirm and crop image here
        val croppedFaceBitmap = BitmapUtils.cropBitmap(viewModel.windowSize, viewModel.hole, faceBitmap)
            ?: run { viewModel.hideLoading(); return }
        // The cropped bitmap, not the full frame, is what gets saved.
        viewModel.saveLocalImage(croppedFaceBitmap)

        // Handle advanced mode here
        if(viewModel.config.isAdvancedMode()) {
            val firstFacePreview = viewModel.mainViewModel?.firstAdvancedFace ?: run { viewModel.hideLoading(); return }
            val secondFacePreview = viewModel.mainViewModel?.secondAdvancedFace ?: run { viewModel.hideLoading(); return }

            // Only local images and poses are cached here, since this branch uploads nothing.
            DataHolder.uiOnlyAdvanceImageDataList = listOf(
                CacheAdvanceImageData(
                    localImage = firstFacePreview.image,
                    labelPose = firstFacePreview.state.toLabelPose().value
                ),
                CacheAdvanceImageData(
                    localImage = secondFacePreview.image,
                    labelPose = secondFacePreview.state.toLabelPose().value
                ),
            )
        }

    } else if(viewModel.config.isAdvancedMode()) {

        val firstFacePreview = viewModel.mainViewModel?.firstAdvancedFace ?: run { viewModel.hideLoading(); return }
        val secondFacePreview = viewModel.mainViewModel?.secondAdvancedFace ?: run { viewModel.hideLoading(); return }

        // All three uploads start at once and are awaited before any result is checked.
        val portraitAwait = async {viewModel.uploadBitmap(DataHolder.faceBitmap, LabelPose.Portrait)}
        val leftAwait = async {viewModel.uploadBitmap(firstFacePreview.image, firstFacePreview.state.toLabelPose())}
        val rightAwait = async {viewModel.uploadBitmap(secondFacePreview.image, secondFacePreview.state.toLabelPose())}

        val portraitResult = portraitAwait.await()
        val leftResult = leftAwait.await()
        val rightResult = rightAwait.await()


        // One failed upload aborts the whole step, so no ids are stored and the done event is not
        // posted.
        if(portraitResult.isFailure() || leftResult.isFailure() || rightResult.isFailure()) {
            viewModel.trackSystemLog(false, "Có lỗi xảy ra khi upload ảnh")
            viewModel._showErrorDialog.postValue(SingleHandlerEvent("Có lỗi xảy ra khi upload ảnh"))
            viewModel.hideLoading()
            return
        }

        // The portrait id goes to the main view model, and the two pose ids go to DataHolder
        // below.
        viewModel.mainViewModel?.uiFlowImageId = portraitResult.get().id

        DataHolder.uiOnlyAdvanceImageDataList = listOf(
            CacheAdvanceImageData(
                imageId = leftResult.get().id,
                labelPose = firstFacePreview.state.toLabelPose().value
            ),
            CacheAdvanceImageData(
                imageId = rightResult.get().id,
                labelPose = secondFacePreview.state.toLabelPose().value
            ),
        )
        viewModel.trackSystemLog(true)

    } else {
        // Without advanced mode only the portrait is uploaded, and showErrorIfFailed reports any
        // failure.
        val portraitResult = viewModel.uploadBitmap(DataHolder.faceBitmap, LabelPose.Portrait)

        if(viewModel.showErrorIfFailed(portraitResult)) {
            viewModel.hideLoading()
            return
        }

        viewModel.mainViewModel?.uiFlowImageId = portraitResult.get().id
    }

    // Reached only after the chosen path succeeds, signalling that the UI flow can continue.
    viewModel._uiFlowDone.postValue(SingleHandlerEvent(Unit))
    viewModel.hideLoading()
}
