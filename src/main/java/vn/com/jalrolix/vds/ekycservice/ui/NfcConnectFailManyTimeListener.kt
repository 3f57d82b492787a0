/*
 * Dialog click handler for repeated chip connection failures. After the base ClickListener
 * handling runs, it hands the activity a FAIL result with no payload and the
 * CHIP_CONNECT_FAIL_MANY_TIME error code.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class NfcConnectFailManyTimeListener(private val activity: EkycServiceActivity) :
    ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.CHIP_CONNECT_FAIL_MANY_TIME.value,
                    activity.getString(
                        R.string.content_need_support,
                        activity.ekycViewModel.hotline
                    )
                )
            )
        )
    }
}
