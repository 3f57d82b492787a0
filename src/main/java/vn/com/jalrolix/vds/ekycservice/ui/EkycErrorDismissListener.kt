/*
 * A click listener that adds nothing beyond the base ClickListener's own onClick.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class EkycErrorDismissListener : ClickListener() {
    override fun onClick() {
        super.onClick()
    }
}
