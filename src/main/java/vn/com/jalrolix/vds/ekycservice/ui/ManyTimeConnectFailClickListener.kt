/*
 * Click listener that runs the base onClick and then stores a FAIL result with the
 * CHIP_CONNECT_FAIL_MANY_TIME error code on the activity. The message is a localized string filled
 * in with the view model's hotline. Transaction info is always null.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class ManyTimeConnectFailClickListener(private val activity: VDOEkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        // Plain assignment, so any result already held by the activity is replaced.
        activity.setEkycServiceResult(EkycServiceResult(
            resultState = EkycServiceState.FAIL.code,
            ekycId = null,
            error = EkycErrorState(
                code = EkycErrorCode.CHIP_CONNECT_FAIL_MANY_TIME.value,
                message = activity.getString(R.string.vdo_content_need_support, activity.ekycViewModel.hotline)
            )
        ))
    }
}
