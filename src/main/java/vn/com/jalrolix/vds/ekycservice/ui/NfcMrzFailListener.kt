/*
 * Dialog click handler for an MRZ mismatch with the chip. After the base ClickListener handling,
 * it reports to the activity a FAIL result with null data and the CHIP_MRZ_FAIL error code.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class NfcMrzFailListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.CHIP_MRZ_FAIL.value,
                    activity.getString(
                        R.string.content_infor_not_same,
                        activity.ekycViewModel.hotline
                    )
                )
            )
        )
    }
}
