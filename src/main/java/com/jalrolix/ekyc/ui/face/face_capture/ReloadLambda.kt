/*
 * Wraps the fragment's reload as a one-argument callback and ignores the Unit value.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import kotlin.Unit

class ReloadLambda(private val owner: FaceCaptureFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        owner.reload()
    }

}
