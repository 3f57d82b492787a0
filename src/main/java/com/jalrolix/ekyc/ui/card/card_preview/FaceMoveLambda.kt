/*
 * Turns each Unit signal into a FACE move event on the fragment.
 */
package com.jalrolix.ekyc.ui.card.card_preview

private class FaceMoveLambda(
  private val fragment: CardPreviewFragment
) : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) {
    fragment.handleMoveEvent(MoveEvent.FACE)
  }
}
