/*
 * Dialog click handler that first runs the base ClickListener behaviour. It then gives the
 * activity a failed EkycServiceResult with the TAPCHIP_TIMEOUT error code and a support message.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

class SupportTapChipClickListener(
    private val activity: VDOEkycServiceActivity
) : ClickListener() {
    override fun onClick() {
        super.onClick()
        // The result uses the FAIL state code and has a null payload. Its message is read from
        // resources, so it follows the app's locale.
        activity.setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code, null, EkycErrorState(
                    EkycErrorCode.TAPCHIP_TIMEOUT.value,
                    activity.getString(R.string.vdo_content_need_support_2)
                )
            )
        )
    }
}
