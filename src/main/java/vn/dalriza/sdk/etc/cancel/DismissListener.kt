/*
 * Handles the message dialog's single button: confirm hides the progress indicator and dismisses;
 * cancel does nothing.
 */
package vn.dalriza.sdk.etc.cancel

import vn.dalriza.sdk.dialog.DialogBase
import vn.dalriza.sdk.etc.outsideview.OutsideView

class DismissListener(private val base: DialogBase) : DialogBase.OnResultListener {
    override fun confirm() {
        OutsideView.hideProgressDialog()
        base.dismiss()
    }

    override fun onCancel() {
    }
}
