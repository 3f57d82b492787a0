/*
 * Click listener that adds nothing beyond the base ClickListener's onClick behaviour.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class DismissClickListener : ClickListener() {
    override fun onClick() {
        super.onClick()
    }
}
