/*
 * Retry handler for a chip encoding failure: on click it runs the base handling, then has the
 * activity restart the chip tap.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NfcEncodingFailRetryListener(private val activity: EkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
