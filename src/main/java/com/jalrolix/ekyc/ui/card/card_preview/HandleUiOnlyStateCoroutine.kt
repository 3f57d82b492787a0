/*
 * Coroutine body that posts a fresh SingleHandlerEvent(Unit) to the view model's eventLiveData.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private class HandleUiOnlyStateCoroutine(
  private val viewModel: CardPreviewViewModel
) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
  override fun invoke(it: CoroutineScope, p2: Continuation<Unit>): Any? {
    // The direct value assignment needs the main thread, and the immediate Unit return ends the
    // body without suspending.
    viewModel.eventLiveData.value = SingleHandlerEvent(Unit)
    return Unit
  }
}
