/*
 * Retry handler for an MRZ mismatch: after the base click handling, it has the activity start the
 * chip tap again.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NfcMrzFailRetryListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
