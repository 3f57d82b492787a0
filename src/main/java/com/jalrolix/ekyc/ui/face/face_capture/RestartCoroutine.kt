/*
 * Resumes detection after a pause. It plays an optional voice prompt, waits 1200 ms, resets the
 * view model state, and then lets frames flow again.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.utils.SoundManager
import kotlinx.coroutines.delay

class RestartCoroutine(private val owner: FaceCaptureFragment) {

    suspend fun run() {
        if (owner.config.enableVoiceHelp) owner.context?.let { SoundManager.play(R.raw.restart, it) }
        delay(1200)
        owner.viewModel.resetState()
        // The fragment itself is the preview callback. Reattaching it last means no frame is
        // processed before resetState has run.
        owner.camera?.setPreviewCallback(owner)
    }

}
