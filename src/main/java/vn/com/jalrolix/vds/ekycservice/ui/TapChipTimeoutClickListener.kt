/*
 * Click listener that runs the base onClick and then stores a FAIL result with the TAPCHIP_TIMEOUT
 * error code on the activity. The message is a fixed localized string that takes no hotline
 * argument. Transaction info is always null.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class TapChipTimeoutClickListener(private val activity: VDOEkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        // Plain assignment, so any result already held by the activity is replaced.
        activity.setEkycServiceResult(EkycServiceResult(
            resultState = EkycServiceState.FAIL.code,
            ekycId = null,
            error = EkycErrorState(
                code = EkycErrorCode.TAPCHIP_TIMEOUT.value,
                message = activity.getString(R.string.vdo_content_need_support_2)
            )
        ))
    }
}
