/*
 * Retry handler for a failed chip connection: after the base click handling, it asks the activity
 * to restart the chip tap step.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NfcConnectingFailRetryListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
