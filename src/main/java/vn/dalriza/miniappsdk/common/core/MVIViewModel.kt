/*
 * View model contract: processIntent takes intents, full state and diff state are exposed as
 * read-only StateFlows, each paired with its mutable backing flow, and one-off events arrive as a
 * Flow.
 */
package vn.dalriza.miniappsdk.common.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface MVIViewModel<I : BaseViewIntent,
        S : BaseViewState,
        DS : BaseDiffViewState,
        E : BaseSingleEvent> {

    val viewState: StateFlow<S>

    val _viewState: MutableStateFlow<S>

    val diffViewState: StateFlow<DS>

    val _diffViewState: MutableStateFlow<DS>

    val singleEvent: Flow<E>

    fun processIntent(intent: I)
}
