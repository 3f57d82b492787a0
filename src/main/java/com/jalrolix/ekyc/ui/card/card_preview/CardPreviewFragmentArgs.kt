/*
 * Carries the card type argument for the card preview screen: toBundle writes it and fromBundle
 * rebuilds it, defaulting to CMND when the key is absent. Both sides use the key "cardType" and
 * decide between Parcelable and Serializable storage by inspecting the enum class at runtime.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalrolix.ekyc.native_.model.CardObject
import java.io.Serializable

data class CardPreviewFragmentArgs(
    val cardType : CardObject.AICardType = CardObject.AICardType.CMND
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable; if
        // neither applies, the returned Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(CardObject.AICardType::class.java)) {
            result.putParcelable("cardType", this.cardType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardObject.AICardType::class.java)) {
            result.putSerializable("cardType", this.cardType as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardPreviewFragmentArgs {
            // The class loader is set before reading so the stored value resolves against this
            // app's classes.
            bundle.setClassLoader(CardPreviewFragmentArgs::class.java.classLoader)
            var cardType : CardObject.AICardType?
            if (bundle.containsKey("cardType")) {
                if (!Parcelable::class.java.isAssignableFrom(CardObject.AICardType::class.java) && !Serializable::class.java.isAssignableFrom(CardObject.AICardType::class.java)) {
                    throw UnsupportedOperationException(CardObject.AICardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The cast fails with ClassCastException if a different type was stored under
                    // the key.
                    cardType = bundle.get("cardType") as CardObject.AICardType?
                    if (cardType == null) {
                        // A key that is present but mapped to null is rejected, not replaced by
                        // the default.
                        throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.")
                    }
                }
            } else {
                cardType = CardObject.AICardType.CMND
            }
            return CardPreviewFragmentArgs(cardType)
        }
    }

}
