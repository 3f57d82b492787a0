package com.jalrolix.ekyc.ui.card.card_preview

/** The label_pose sent with an uploaded image. */
enum class LabelPose(val value: String) {
    Portrait("portrait"), Left("left"), Right("right"), Front("front"), Back("back")
}

/** Where the card preview goes after an accepted image. */
enum class MoveEvent { FACE, CARD_BACK }
