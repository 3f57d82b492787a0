package com.jalrolix.ekyc.native_.model

import android.graphics.RectF

/** A card found in a camera frame: its box and the kind of card. */
data class CardObject(val box: RectF, val type: AICardType) {
    enum class AICardType { CMND, CCCD, PASSPORT, CMQD, BLX }
}
