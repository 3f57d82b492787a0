/*
 * Turns each Unit signal into a CARD_BACK move event on the fragment.
 */
package com.jalrolix.ekyc.ui.card.card_preview

private class CardBackMoveLambda(
  private val fragment: CardPreviewFragment
) : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) {
    fragment.handleMoveEvent(MoveEvent.CARD_BACK)
  }
}
