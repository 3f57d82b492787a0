/*
 * Click handler for a button on the chip-tap timeout dialog: it runs the base
 * ClickListener.onClick and then hands the activity a FAIL result whose error holds
 * TAPCHIP_TIMEOUT's value and a support message.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

/**
 * Reports TAPCHIP_TIMEOUT as a failure instead of restarting the tap.
 */
class NfcTapChipTimeoutListener(private val activity: EkycServiceActivity) :
    ClickListener() {
    override fun onClick() {
        // Runs first, so the base click handling completes before the result is set.
        super.onClick()
        // content_need_support_2 is fetched without the hotline, unlike content_need_support.
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.TAPCHIP_TIMEOUT.value,
                    activity.getString(R.string.content_need_support_2)
                )
            )
        )
    }
}
