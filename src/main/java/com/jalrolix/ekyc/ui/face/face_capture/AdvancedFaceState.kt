/*
 * Maps config liveness actions to internal face states, and face states to preview pose labels.
 * PORTRAIT has no config action, and each exhaustive when must gain a branch for any new constant.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import viettel.ekyc.nfc.request.AdvancedLivenessConfig
import com.jalrolix.ekyc.ui.card.card_preview.LabelPose

fun AdvancedLivenessConfig.Action.toInternalAction(): AdvancedFaceState = when (this) {
    AdvancedLivenessConfig.Action.LEFT -> AdvancedFaceState.LEFT
    AdvancedLivenessConfig.Action.RIGHT -> AdvancedFaceState.RIGHT
}

// Left and right poses map to the opposite side's label
fun AdvancedFaceState.toLabelPose(): LabelPose = when (this) {
    AdvancedFaceState.LEFT -> LabelPose.Right
    AdvancedFaceState.RIGHT -> LabelPose.Left
    AdvancedFaceState.PORTRAIT -> LabelPose.Portrait
}
