/*
 * Coroutine body that signals the UI-only finish by posting a new SingleHandlerEvent(Unit) to the
 * view model's eventLiveData.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private class HandleUiOnlyDoneCoroutine(
  private val viewModel: CardPreviewViewModel
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
  override fun invoke(it: CoroutineScope, p2: Continuation<Unit>): Any? {
    // Setting value goes through LiveData's main-thread setter, and returning Unit right away
    // means the body never suspends.
    viewModel.eventLiveData.value = SingleHandlerEvent(Unit)
    return Unit
  }
}
