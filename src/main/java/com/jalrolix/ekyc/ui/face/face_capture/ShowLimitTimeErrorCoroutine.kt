/*
 * Shows the time-limit error popup at most once and stops frame delivery while it is open. In
 * advanced mode, it first logs a tracking event. The message includes the configured advanced
 * liveness duration. The re-record button calls the fragment's restart through RestartLambda.
 * Unlike ShowImageErrorLambda, the title and message are hard-coded literals rather than string
 * resources, and run does not suspend.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.ViettelEkycSDK
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.ui.result_popup.ImageErrorBottomSheet
import com.jalrolix.ekyc.utils.extension.isAdvancedMode

class ShowLimitTimeErrorCoroutine(private val owner: FaceCaptureFragment) {

    /**
     * Button action for the popup, which delegates to the fragment's restart.
     */
    class RestartLambda(private val owner: FaceCaptureFragment) : () -> Unit {

        override fun invoke() {
            owner.restart()
        }

    }

    fun run() {
        owner.apply {
            if (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") == null) {
                if (config.isAdvancedMode()) {
                    // The photo_info value follows the same rule as ShowImageErrorLambda: LEFT
                    // maps to "1#null_2#nul", and every other action maps to "1#left_2#nul".
                    val currentAction = if (viewModel.currentAction == AdvancedFaceState.LEFT) "1#null_2#nul" else "1#left_2#nul"
                    ViettelEkycSDK.tracker?.createEventAndTrack(
                        "Onboarding_eKYCselfie_view_selfie_system_log_info", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD,
                        mapOf(
                            "photo_info" to currentAction,
                            "status" to false,
                            "description" to "Đã thực hiện quá thời gian cho phép"
                        )
                    )
                }
                // Frames stop before the popup appears, so no detection runs while it is open.
                camera?.setPreviewCallback(null)
                // For example, a configured duration of 10 inserts 10 into the message, just
                // before "giây".
                ImageErrorBottomSheet.newInstance(
                    "Đã thực hiện quá thời gian cho phép",
                    "Vui lòng thực hiện trong ${config.advancedLivenessConfig.duration} giây",
                    context?.getString(R.string.kyc_rerecord) ?: ""
                ) { RestartLambda(owner).invoke() }.show(childFragmentManager, "ImageErrorBottomSheet")
            }
        }
    }

}
