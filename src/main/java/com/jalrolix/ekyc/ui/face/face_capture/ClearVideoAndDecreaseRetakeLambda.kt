/*
 * Discards the recorded video and lowers the face retake count kept in the shared main view model.
 * The Unit argument is ignored.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.utils.VideoUtils
import kotlin.Unit

class ClearVideoAndDecreaseRetakeLambda(private val owner: FaceCaptureFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        VideoUtils.clear()
        owner.mainViewModel.decreaseFaceRetake()
    }

}
