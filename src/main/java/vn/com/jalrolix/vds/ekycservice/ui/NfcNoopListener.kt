/*
 * Click handler that adds nothing beyond the base ClickListener behavior.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NfcNoopListener : ClickListener() {
    override fun onClick() {
        super.onClick()
    }
}
