/*
 * Turns a dialog click into a failed eKYC result for the activity, copying the given error's code
 * and message into a new EkycErrorState.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class EkycErrorClickListener(
    private val activity: EkycServiceActivity,
    private val errorState: EkycErrorState
) : ClickListener() {

    override fun onClick() {
        super.onClick()
        // The submit id is attached only when isGetResultEkycFail is set, so every other error
        // reports a null ekycId.
        activity.setEkycServiceResult(
            EkycServiceResult(
                resultState = EkycServiceState.FAIL.code,
                ekycId = if (errorState.isGetResultEkycFail) activity.ekycViewModel.submitId else null,
                error = EkycErrorState(
                    code = errorState.code,
                    message = errorState.message
                )
            )
        )
    }
}
