/*
 * Dialog click handler for a failed chip read. After the base ClickListener handling, it gives the
 * activity a FAIL result with null data and the CHIP_FAIL_READING error code.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class NfcReadFailListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.CHIP_FAIL_READING.value,
                    activity.getString(R.string.content_scan_faild, activity.ekycViewModel.hotline)
                )
            )
        )
    }
}
