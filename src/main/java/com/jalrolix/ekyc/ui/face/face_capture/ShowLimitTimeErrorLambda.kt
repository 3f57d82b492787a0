/*
 * Wraps the fragment's showLimitTimeError as a one-argument callback and ignores the Unit value.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import kotlin.Unit

class ShowLimitTimeErrorLambda(private val owner: FaceCaptureFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        owner.showLimitTimeError()
    }

}
