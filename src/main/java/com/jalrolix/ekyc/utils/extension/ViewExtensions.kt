package com.jalrolix.ekyc.utils.extension

import android.graphics.RectF
import android.os.SystemClock
import android.view.View
import viettel.ekyc.nfc.request.EkycConfig

fun View.getDimen(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** A click listener that ignores a second click within 600 ms of the one it handled. */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= 600L }) {
            lastClick = now
            listener(it)
        }
    }
}

fun area(rect: RectF): Float = rect.width() * rect.height()

/** The face step asks for the head turns (advanced liveness) rather than one straight photo. */
fun EkycConfig.isAdvancedMode(): Boolean =
    if (sdkType.isUIOnly()) uiFlowType == EkycConfig.UiFlowType.FACE_ADVANCED else isAdvancedLiveness

fun isFaceFull(flowType: EkycConfig.FlowType): Boolean =
    flowType == EkycConfig.FlowType.FACE_FULL || flowType == EkycConfig.FlowType.FACE_SEARCH

fun isKycFull(flowType: EkycConfig.FlowType): Boolean = flowType == EkycConfig.FlowType.KYC_FULL

fun isUiSDKType(config: EkycConfig): Boolean = config.sdkType.isUIOnly()
