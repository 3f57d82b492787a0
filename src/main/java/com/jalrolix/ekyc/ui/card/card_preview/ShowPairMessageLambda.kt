/*
 * Unpacks a string pair into showMessage, with first as the title and second as the body.
 */
package com.jalrolix.ekyc.ui.card.card_preview

private class ShowPairMessageLambda(
  private val fragment: CardPreviewFragment
) :
    Function1<Pair<String, String>, Unit> {
  override fun invoke(pair: Pair<String, String>) {
    fragment.showMessage(pair.first, pair.second)
  }
}
