/*
 * Decides what the error popup's button leads to: the advanced face guide screen, or cancelling
 * the whole flow.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import androidx.navigation.fragment.findNavController
import com.jalrolix.ekyc.utils.extension.isAdvancedMode

class CardHelpOrCancelLambda(private val owner: FaceCaptureFragment) : () -> Unit {

    override fun invoke() {
        // Both showCardHelp and advanced mode must hold to navigate. In any other case the flow is
        // cancelled, and nothing happens if mainActivity is null.
        if (owner.config.showCardHelp && owner.config.isAdvancedMode()) {
            owner.findNavController().navigate(
                FaceCaptureFragmentDirections.kycActionKycFacecapturefragmentToKycAdvancedfaceguidefragment(
                    false
                )
            )
        } else {
            owner.mainActivity?.onCancelled()
        }
    }

}
