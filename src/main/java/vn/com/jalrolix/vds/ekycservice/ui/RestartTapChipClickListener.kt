/*
 * Click listener that, after the base onClick behaviour, restarts NFC chip reading through the
 * activity.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class RestartTapChipClickListener(
    private val activity: EkycServiceActivity
) : ClickListener() {

    override fun onClick() {
        super.onClick()
        activity.startNFCTapChip()
    }
}
