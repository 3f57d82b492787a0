/*
 * Wraps the fragment's back navigation as a no-argument function value.
 */
package com.jalrolix.ekyc.ui.face.face_preview

internal class BackAction(private val fragment: FacePreviewFragment) : () -> Unit {
    override fun invoke() {
        fragment.back()
    }
}
