/*
 * Plays the start_recording sound resource. Nothing plays while the fragment's context is null,
 * such as when the fragment is detached.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.utils.SoundManager
import kotlin.Unit

class PlayStartRecordingSoundLambda(private val owner: FaceCaptureFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        owner.context?.let { SoundManager.play(R.raw.start_recording, it) }
    }

}
