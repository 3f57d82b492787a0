/*
 * Forwards each string pair to the fragment's onResultTuViDecorated, as first and second
 * arguments.
 */
package com.jalrolix.ekyc.ui.card.card_preview

internal class PairResultHandler(private val fragment: CardPreviewFragment) :
    (Pair<String, String>) -> Unit {
    override fun invoke(p1: Pair<String, String>) {
        fragment.onResultTuViDecorated(p1.first, p1.second)
    }
}
