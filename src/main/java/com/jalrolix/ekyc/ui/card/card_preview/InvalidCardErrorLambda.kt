/*
 * Shows the received text under the localized invalid-card title through the fragment's
 * showMessage.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import com.jalrolix.ekyc.R

private class InvalidCardErrorLambda(
  private val fragment: CardPreviewFragment
) :
    Function1<String, Unit> {
  override fun invoke(msg: String) {
    fragment.showMessage(fragment.getString(R.string.kyc_invalid_card_title), msg)
  }
}
