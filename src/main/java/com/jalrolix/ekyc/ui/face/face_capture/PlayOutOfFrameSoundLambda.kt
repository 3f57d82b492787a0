/*
 * Plays the face_out_of_frame sound resource. It does nothing when the fragment's context is null,
 * as when the fragment is detached.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.utils.SoundManager
import kotlin.Unit

class PlayOutOfFrameSoundLambda(private val owner: FaceCaptureFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        owner.context?.let { SoundManager.play(R.raw.face_out_of_frame, it) }
    }

}
