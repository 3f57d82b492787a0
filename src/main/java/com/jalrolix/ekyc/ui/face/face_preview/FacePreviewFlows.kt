package com.jalrolix.ekyc.ui.face.face_preview

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/** UI-only session: upload (or keep) the face images and end the step. */
internal suspend fun CoroutineScope.uiSdkFlow(viewModel: FacePreviewViewModel, image: Bitmap) = handleUiOnly(viewModel, image)

/** Normal session, straight photo only: upload it, then face_full. */
internal suspend fun normalFlow(viewModel: FacePreviewViewModel) = StraightFaceOnlyFlowCoroutine(viewModel).run()

/** Normal session with advanced liveness: upload the straight photo and both head turns, then face_full. */
internal suspend fun CoroutineScope.advancedFlow(viewModel: FacePreviewViewModel) = FaceMatchingFlowCoroutine(viewModel, this).run()
