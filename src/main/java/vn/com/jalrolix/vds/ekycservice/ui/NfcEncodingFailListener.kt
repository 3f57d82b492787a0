/*
 * Dialog click handler for a chip encoding failure. After the base ClickListener handling, it
 * gives the activity a FAIL result with null data and an error state holding CHIP_NOT_VALID and
 * the encoding-failure text.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class NfcEncodingFailListener(private val activity: EkycServiceActivity) :
    ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                EkycErrorState(
                    EkycErrorCode.CHIP_NOT_VALID.value,
                    activity.getString(R.string.content_encoding_faild)
                )
            )
        )
    }
}
