/*
 * Handles the close button of an eKYC error popup: it logs a tracking event, then hands the
 * activity a FAIL result carrying the error. The submit id is attached only when the error came
 * from getting the eKYC result; otherwise it is null.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class VDOEkycServiceActivityErrorCloseListener(
    private val activity: VDOEkycServiceActivity,
    private val ekycErrorState: EkycErrorState
) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.ekycViewModel.trackingEvent("Epass_onboarding_popup_error_user_button_close")
        val status = EkycServiceState.FAIL.code
        val submitId = if (ekycErrorState.isGetResultEkycFail) {
            activity.ekycViewModel.submitId
        } else null
        activity.setEkycServiceResult(
            result = EkycServiceResult(
                resultState = status,
                ekycId = submitId,
                error = EkycErrorState(ekycErrorState.code, ekycErrorState.message)
            )
        )
    }
}
