/*
 * Contract for a view that renders state diffs and handles one-off events.
 */
package vn.dalriza.miniappsdk.common.core

interface MVIView<I : BaseViewIntent,
        S : BaseViewState,
        DS : BaseDiffViewState,
        E : BaseSingleEvent> {

    fun handleSingleEvent(event: E)

    fun render(diffViewState: DS)
}
