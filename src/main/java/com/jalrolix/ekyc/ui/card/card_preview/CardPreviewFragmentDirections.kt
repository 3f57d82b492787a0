/*
 * Builds the navigation actions that leave the card preview screen. Two of them carry no
 * arguments. The one toward the advanced face guide packs an isFromStart flag into a Bundle.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalrolix.ekyc.R

class CardPreviewFragmentDirections private constructor() {
  private data class AdvancedFaceGuideAction(
    private val isFromStart: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.kyc_action_kyc_cardpreviewfragment_to_kyc_advancedfaceguidefragment

    /**
     * A new Bundle is built on each read and keyed "isFromStart", so the receiving screen finds
     * the flag only under that exact key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFromStart", this.isFromStart)
      return result
    }

    override fun toString(): String =
        "KycActionKycCardpreviewfragmentToKycAdvancedfaceguidefragment(isFromStart=$isFromStart)"
  }

  companion object {
    fun kycActionKycCardpreviewfragmentToKycCardcapturefragment(): NavDirections =
        ActionOnlyNavDirections(R.id.kyc_action_kyc_cardpreviewfragment_to_kyc_cardcapturefragment)

    /**
     * Leaving out the argument gives isFromStart = true.
     */
    fun kycActionKycCardpreviewfragmentToKycAdvancedfaceguidefragment(isFromStart: Boolean =
        true): NavDirections = AdvancedFaceGuideAction(isFromStart)

    fun kycActionKycCardpreviewfragmentToKycFacecapturefragment(): NavDirections =
        ActionOnlyNavDirections(R.id.kyc_action_kyc_cardpreviewfragment_to_kyc_facecapturefragment)
  }
}
