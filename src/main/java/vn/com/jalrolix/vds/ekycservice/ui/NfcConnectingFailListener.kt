/*
 * Dialog click handler for a failed chip connection. After the base ClickListener handling, it
 * passes the activity a FAIL result with a null second field and an error state that pairs
 * CHIP_FAIL_CONNECTING with the connection-failed dialog text.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class NfcConnectingFailListener(private val activity: EkycServiceActivity) :
    ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.CHIP_FAIL_CONNECTING.value,
                    activity.getString(R.string.dialog_cccd_nfc_connection_failed_content)
                )
            )
        )
    }
}
