/*
 * Reports to the activity a failed eKYC result carrying the NOT_SUPPORT_NFC error code, with no
 * ekycId and an empty message. As a no-argument function, it can be passed wherever a plain
 * callback is expected.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

internal class NotSupportNfcAction(
    private val activity: EkycServiceActivity
) : () -> Unit {

    override fun invoke() {
        activity.setEkycServiceResult(
            EkycServiceResult(
                resultState = EkycServiceState.FAIL.code,
                ekycId = null,
                error = EkycErrorState(
                    code = EkycErrorCode.NOT_SUPPORT_NFC.value,
                    message = ""
                )
            )
        )
    }

}
