/*
 * Reports normal-flow completion to the fragment's activity when invoked with Unit.
 */
package com.jalrolix.ekyc.ui.face.face_preview

internal class NormalFlowDoneAction(private val fragment: FacePreviewFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // Nothing is reported while mainActivity is null.
        fragment.mainActivity?.onNormalFlowDone()
    }
}
