/*
 * Supplies the argument-free navigation action from the advanced face guide to face capture; the
 * private constructor leaves the companion function as the only entry point.
 */
package com.jalrolix.ekyc.ui.face.advanced_face_guide

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalrolix.ekyc.R

class AdvancedFaceGuideFragmentDirections private constructor() {
    companion object {
        fun kycActionKycAdvancedfaceguidefragmentToKycFacecapturefragment():
                NavDirections = ActionOnlyNavDirections(R.id.kyc_action_kyc_advancedfaceguidefragment_to_kyc_facecapturefragment)
    }
}
