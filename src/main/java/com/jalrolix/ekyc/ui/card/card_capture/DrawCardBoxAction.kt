/*
 * Packs one overlay redraw into a no-argument function. Calling it draws the card box at the given
 * size, and it reads the fragment's binding and config at call time, not at construction.
 */
package com.jalrolix.ekyc.ui.card.card_capture

import android.graphics.RectF
import com.jalrolix.ekyc.base.ui.camera.CustomSize

internal class DrawCardBoxAction(
  val fragment: CardCaptureFragment,
  val cardBox: RectF,
  val size: CustomSize
) : () -> Unit {
  override fun invoke() {
    fragment.viewDataBinding.overlayView.drawCardBox(cardBox, size, fragment.config.idCardBoxPercentage)
  }
}
