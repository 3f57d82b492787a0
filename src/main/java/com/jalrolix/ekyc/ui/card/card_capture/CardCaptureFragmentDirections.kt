/*
 * Builds the navigation action from the card capture screen to the card preview screen. The
 * companion factory wraps the card type in a private NavDirections, whose arguments bundle carries
 * it under the key "cardType".
 */
package com.jalrolix.ekyc.ui.card.card_capture

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.native_.model.CardObject
import java.io.Serializable

class CardCaptureFragmentDirections private constructor() {
  private data class CardPreviewAction(
    private val cardType: CardObject.AICardType = CardObject.AICardType.CMND
  ) : NavDirections {
    public override val actionId: Int =
        R.id.kyc_action_kyc_cardcapturefragment_to_kyc_cardpreviewfragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable; if the type is neither, the bundle stays
        // empty and the preview screen receives no cardType.
        if (Parcelable::class.java.isAssignableFrom(CardObject.AICardType::class.java)) {
          result.putParcelable("cardType", this.cardType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardObject.AICardType::class.java)) {
          result.putSerializable("cardType", this.cardType as Serializable)
        }
        return result
      }

    override fun toString(): String =
        "KycActionKycCardcapturefragmentToKycCardpreviewfragment(cardType=" + cardType + ")"
  }

  public companion object {
    /**
     * Callers that pass no card type get CMND.
     */
    public fun
        kycActionKycCardcapturefragmentToKycCardpreviewfragment(cardType: CardObject.AICardType =
        CardObject.AICardType.CMND): NavDirections = CardPreviewAction(cardType)
  }
}
