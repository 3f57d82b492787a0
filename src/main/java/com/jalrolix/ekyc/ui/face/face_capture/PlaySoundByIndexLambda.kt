/*
 * Passes the index, including null, unchanged to the fragment's playSoundBaseOnIndex, which
 * chooses the sound.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import kotlin.Unit

class PlaySoundByIndexLambda(private val owner: FaceCaptureFragment) : (Int?) -> Unit {

    override fun invoke(index: Int?) {
        owner.playSoundBaseOnIndex(index)
    }

}
