/*
 * Retry handler for a failed chip read: the base click handling runs first, then the activity
 * restarts the chip tap.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NfcReadFailRetryListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
