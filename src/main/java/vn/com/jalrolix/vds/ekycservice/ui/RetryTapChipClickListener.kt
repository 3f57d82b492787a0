/*
 * Dialog click handler that runs the base ClickListener behaviour and then calls the owning
 * activity's startNFCTapChip.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class RetryTapChipClickListener(
    private val activity: VDOEkycServiceActivity
) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
