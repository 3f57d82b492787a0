/*
 * Draws the face rectangle given at construction onto the capture screen's overlay view, using the
 * given size. The same rectangle is drawn on each invoke.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import android.graphics.RectF
import com.jalrolix.ekyc.base.ui.camera.CustomSize

class DrawFaceBoxLambda(
    private val owner: FaceCaptureFragment,
    private val faceRect: RectF,
    private val size: CustomSize,
) : () -> Unit {

    override fun invoke() {
        owner.viewDataBinding.overlayView.drawFaceBox(faceRect, size)
    }

}
