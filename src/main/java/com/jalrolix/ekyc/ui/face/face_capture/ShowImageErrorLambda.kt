/*
 * Shows one image error popup and stops frame delivery while it is up. In advanced mode, the
 * message and button point to the guide video and a system log event is tracked. Otherwise, the
 * message is empty and the button reads close. The button runs CardHelpOrCancelLambda, which opens
 * the advanced guide or cancels the flow.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.ViettelEkycSDK
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.ui.result_popup.ImageErrorBottomSheet
import com.jalrolix.ekyc.utils.extension.isAdvancedMode

class ShowImageErrorLambda(private val owner: FaceCaptureFragment) : () -> Unit {

    override fun invoke() {
        owner.apply {
            // This tag is shared with ShowLimitTimeErrorCoroutine, so whichever error popup is
            // already open blocks the other one from showing.
            if (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") == null) {
                // Nothing on this path reattaches the preview callback. Frames stay stopped unless
                // another caller restores them.
                camera?.setPreviewCallback(null)
                // Each text falls back to an empty string when the context is null, so the popup
                // still shows without a context.
                val message = if (config.isAdvancedMode()) context?.getString(R.string.kyc_please_view_guide_video)
                    ?: "" else ""
                val buttonMessage = if (config.isAdvancedMode()) context?.getString(R.string.kyc_view_guide_video)
                    ?: "" else context?.getString(R.string.kyc_close) ?: ""
                val popupError = context?.getString(R.string.kyc_limited_time) ?: ""

                // For example, a current action of LEFT gives "1#null_2#nul", and any other action
                // gives "1#left_2#nul".
                val currentAction = if (viewModel.currentAction == AdvancedFaceState.LEFT) "1#null_2#nul" else "1#left_2#nul"
                if (config.isAdvancedMode()) {
                    // The event is sent only in advanced mode and only if a tracker exists. Its
                    // status is always false, and its description repeats the popup title.
                    ViettelEkycSDK.tracker?.createEventAndTrack(
                        "Onboarding_eKYCselfie_view_selfie_system_log_info", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD,
                        mapOf(
                            "photo_info" to currentAction,
                            "status" to false,
                            "description" to popupError
                        )
                    )
                }
                ImageErrorBottomSheet.newInstance(
                    popupError, message, buttonMessage
                ) { CardHelpOrCancelLambda(owner).invoke() }.show(childFragmentManager, "ImageErrorBottomSheet")
            }
        }
    }

}
