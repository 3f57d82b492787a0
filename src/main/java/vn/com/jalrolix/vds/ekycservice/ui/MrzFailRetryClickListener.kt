/*
 * Click listener that runs the base onClick first and then asks the given activity to start the
 * NFC chip tap.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class MrzFailRetryClickListener(private val activity: VDOEkycServiceActivity) : ClickListener() {
    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
