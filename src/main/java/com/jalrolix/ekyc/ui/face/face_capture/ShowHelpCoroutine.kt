/*
 * Shows the face guide bottom sheet at most once at a time, optionally after a 200 ms delay. The
 * fragment's isShowingHelp flag stays true until the sheet's dismiss callback clears it.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.ui.face.normal_face_guide.FaceGuideBottomSheet
import com.jalrolix.ekyc.utils.extension.isAdvancedMode
import kotlinx.coroutines.delay

class ShowHelpCoroutine(private val animate: Boolean, private val owner: FaceCaptureFragment) {

    /**
     * Dismiss callback handed to the sheet. It resets isShowingHelp once the sheet closes.
     */
    class ShowHelpDismissLambda(private val owner: FaceCaptureFragment) : () -> Unit {

        override fun invoke() {
            owner.isShowingHelp = false
        }

    }

    suspend fun run() {
        if (animate) delay(200)
        owner.apply {
            // The tag lookup stops a second sheet from stacking if run is called again while one
            // is open.
            if (childFragmentManager.findFragmentByTag("FaceGuideBottomSheet") == null) {
                isShowingHelp = true
                FaceGuideBottomSheet.getInstance(config.isAdvancedMode(), ShowHelpDismissLambda(owner))
                    .show(childFragmentManager, "FaceGuideBottomSheet")
            }
        }
    }

}
