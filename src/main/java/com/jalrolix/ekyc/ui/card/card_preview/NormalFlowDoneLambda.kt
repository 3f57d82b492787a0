/*
 * Reports normal-flow completion to the host activity and does nothing while mainActivity is null.
 */
package com.jalrolix.ekyc.ui.card.card_preview

private class NormalFlowDoneLambda(
  private val fragment: CardPreviewFragment
) : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) {
    fragment.mainActivity?.onNormalFlowDone()
  }
}
