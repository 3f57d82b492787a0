/*
 * Three states, DONE, FACE and CARD_BACK, visible only inside this package.
 */
package com.jalrolix.ekyc.ui.card.card_preview;

enum CardPreviewStep {
    DONE, FACE, CARD_BACK
}
