/*
 * Ends the eKYC flow when NFC is unavailable. It reports a FAIL result to the activity with no
 * submit id and an error that holds the NOT_SUPPORT_NFC code and the localized not-supported
 * message.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class BtsNfcNotSupportedAction(private val activity: VDOEkycServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.setEkycServiceResult(
            EkycServiceResult(
                resultState = EkycServiceState.FAIL.code,
                ekycId = null,
                error = EkycErrorState(
                    EkycErrorCode.NOT_SUPPORT_NFC.value,
                    activity.getString(R.string.vdo_content_not_support_nfc)
                )
            )
        )
    }
}
