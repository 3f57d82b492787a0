/*
 * Navigation directions out of face capture. The advanced face guide action puts an isFromStart
 * flag in its Bundle, true by default, and the face preview action has no arguments.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalrolix.ekyc.R

class FaceCaptureFragmentDirections private constructor() {
  /**
   * A data class, so two actions with the same flag compare as equal.
   */
  private data class AdvancedFaceGuideAction(
    private val isFromStart: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.kyc_action_kyc_facecapturefragment_to_kyc_advancedfaceguidefragment

    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("isFromStart", isFromStart) }
  }

  companion object {
    fun kycActionKycFacecapturefragmentToKycAdvancedfaceguidefragment(isFromStart: Boolean = true): NavDirections =
        AdvancedFaceGuideAction(isFromStart)

    fun kycActionKycFacecapturefragmentToKycFacepreviewfragment(): NavDirections =
        ActionOnlyNavDirections(R.id.kyc_action_kyc_facecapturefragment_to_kyc_facepreviewfragment)
  }
}
