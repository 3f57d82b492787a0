/*
 * Stops frame delivery, then hands one held camera frame to the fragment for capture.
 */
package com.jalrolix.ekyc.ui.face.face_capture

class CaptureImageCoroutine(
    private val owner: FaceCaptureFragment,
    private val frameData: ByteArray,
) {

    fun run() {
        // The preview callback is cleared first so that no newer frame arrives while this frame is
        // being captured.
        owner.camera?.setPreviewCallback(null)
        owner.captureImage(frameData)
    }
    
}
