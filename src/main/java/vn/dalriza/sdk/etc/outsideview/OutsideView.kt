/*
 * Provides static helpers that build and show the SDK's dialogs: one shared progress spinner,
 * full-screen or bottom-anchored request dialogs, and confirm dialogs with fixed Vietnamese text.
 * Each show method creates a new dialog and displays it at once. Only the progress dialog is kept,
 * in progressDialog, so that hideProgressDialog or the next showProgressDialog can close it.
 * Choices come back through the nested Callback or the listener type of the dialog class used. All
 * helpers except showDialogUnLink are @JvmStatic.
 */
package vn.dalriza.sdk.etc.outsideview

import com.afollestad.materialdialogs.MaterialDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import vn.dalriza.sdk.ColorIds
import vn.dalriza.sdk.StyleIds
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.dialog.DialogBase
import vn.dalriza.sdk.dialog.DialogConfirmNewFragment
import vn.dalriza.sdk.dialog.DialogEPassNew

@Keep
class OutsideView {
    @Keep
    companion object {
        @Keep
        var progressDialog: MaterialDialog? = null

        val APP_STORE: String = "APPSTORE"
        val CLOSE: String = "CLOSE"
        @Keep
        @JvmStatic
        fun showProgressDialog(content: String?, context: Context) {
            // content must be non-null or the !! throws. The dialog cannot be cancelled by the
            // user, so only hideProgressDialog or a later showProgressDialog closes it.
            progressDialog?.dismiss()
            // Builds an indeterminate spinner that no button or outside touch closes. show() both
            // builds and displays it, so the field holds a dialog that is already on screen.
            progressDialog = MaterialDialog.Builder(context)
                .autoDismiss(false)
                .cancelable(false)
                .progress(true, 0)
                .content(content!!)
                .show()
        }

        @Keep
        @JvmStatic
        fun hideProgressDialog() {
            // Does nothing if no progress dialog has been shown yet.
            progressDialog?.dismiss()
        }


        /**
         * Shows a full-screen dialog with a title, content and a confirm button with caller-chosen
         * text. Confirm reports typeConfirm through callBack.confirmType and then dismisses. The
         * close buttons, back and an outside touch only dismiss, with no callback.
         */
        @JvmStatic
        fun requestVtpAccountDialog(title:String,
                                    content:String,
                                    txtConfirm:String,
                                    callBack: Callback,
                                    context: Context,
                                    typeConfirm:String,
                                    showCloseBtn:Boolean
        ) {
            val dialog = Dialog(context)
            // The transparent background drops the default dialog frame, so only the layout's own
            // shapes show, and MATCH_PARENT sizes the window to the whole screen.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            dialog.setContentView(ViewIds2.dialogRequestAccount)
            dialog.setCanceledOnTouchOutside(true)

            val btnConfirm = dialog.findViewById<TextView>(ViewIds.btnConfirm)
            val btnClose = dialog.findViewById<TextView>(ViewIds.btnClose)
            val btnCloseTop = dialog.findViewById<View>(ViewIds.btnCloseTop)

            // showCloseBtn drives both close controls together: true shows both, and false hides
            // both, leaving confirm, back and outside touch as the only ways to close the dialog.
            btnClose.visibility = if(showCloseBtn){
                View.VISIBLE
            }else{
                View.GONE
            }

            btnCloseTop.visibility = if(!showCloseBtn){
                View.GONE
            }else{
                View.VISIBLE
            }

            btnConfirm.text=txtConfirm
            btnConfirm.setOnClickListener {
                callBack.confirmType(typeConfirm)
                dialog.dismiss()
            }
            btnClose.setOnClickListener {
                dialog.dismiss()
            }
            btnCloseTop.setOnClickListener {
                dialog.dismiss()
            }
            val txtTitle = dialog.findViewById<TextView>(ViewIds.txtTitle)
            txtTitle.text = title

            val txtContent = dialog.findViewById<TextView>(ViewIds.txtContent)
            txtContent.text = content.toString()

            dialog.show()
        }

        /**
         * Uses the same flow as requestVtpAccountDialog, but with StyleIds.dialogTheme and the
         * download-app layout anchored to the bottom. Only the title and confirm text are filled
         * in.
         */
        @JvmStatic
        fun requestVtpDownloadAppDialog(title:String,
                                        content:String,
                                        txtConfirm:String,
                                        callBack: Callback,
                                        context: Context,
                                        typeConfirm:String,
                                        showCloseBtn:Boolean
        ) {
            val dialog = Dialog(context, StyleIds.dialogTheme)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            dialog.setContentView(ViewIds2.dialogDownloadApp)
            dialog.setCanceledOnTouchOutside(true)

            dialog.window?.setGravity(Gravity.BOTTOM)

            val btnConfirm = dialog.findViewById<TextView>(ViewIds.btnConfirm)
            btnConfirm.text=txtConfirm
            btnConfirm.setOnClickListener {
                callBack.confirmType(typeConfirm)
                dialog.dismiss()
            }
            val txtTitle = dialog.findViewById<TextView>(ViewIds.txtTitle)
            txtTitle.text = title

            dialog.show()
        }

        /**
         * Follows the same steps and uses the same layout as requestVtpDownloadAppDialog, for
         * callers that have no content text.
         */
        @JvmStatic
        fun requestVtpDownloadAppDialogNew(title:String,
                                        txtConfirm:String,
                                        callBack: Callback,
                                        context: Context,
                                        typeConfirm:String,
                                        showCloseBtn:Boolean
        ) {
            val dialog = Dialog(context, StyleIds.dialogTheme)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            dialog.setContentView(ViewIds2.dialogDownloadApp)
            dialog.setCanceledOnTouchOutside(true)

            dialog.window?.setGravity(Gravity.BOTTOM)

            val btnConfirm = dialog.findViewById<TextView>(ViewIds.btnConfirm)
            btnConfirm.text=txtConfirm
            btnConfirm.setOnClickListener {
                callBack.confirmType(typeConfirm)
                dialog.dismiss()
            }
            val txtTitle = dialog.findViewById<TextView>(ViewIds.txtTitle)
            txtTitle.text = title

            dialog.show()
        }


        /**
         * Asks the user to confirm cancelling renewal of the selected tickets in a translucent
         * DialogBase. Only confirm reaches callback.confirm, and the cancel choice does nothing
         * here.
         */
        @JvmStatic
        fun showConfirmCancelTicketDialog(context: Context,callback: Callback) {
            val ddb = DialogBase(context, android.R.style.Theme_Translucent_NoTitleBar)
            ddb.setTitle("Hủy gia hạn")
            ddb.setContent("Bạn có chắc chắn muốn hủy gia hạn các vé đã chọn")
            ddb.setTextConfirm("Hủy")
            ddb.setTextCancel("Bỏ qua")
            ddb.setOnResult(object : DialogBase.OnResultListener {
                override fun onCancel() {

                }

                override fun confirm() {
                    callback.confirm()
                }
            })
            ddb.show()
        }

        /**
         * Shows msg under a fixed notice title. The listener overrides nothing, so this compiles
         * only if every OnConfirmListener method has a default, and no result reaches the caller.
         */
        @JvmStatic
        fun showDialogSDK(msg: String?,context: Context) {
            val depn = DialogEPassNew(context, android.R.style.Theme_Translucent_NoTitleBar)
            depn.setContent(msg)
            depn.setTitleText("Thông báo")
            depn.setListener(object : DialogEPassNew.OnConfirmListener {})
            depn.show()
        }

        /**
         * Asks the user to confirm unlinking the account from a contract, using a DialogFragment
         * shown with an empty tag. The outcome goes straight to callBack. FragmentManager throws
         * IllegalStateException if this runs after the host has saved its state.
         */
        @JvmStatic
        fun showConfirm(callBack: DialogConfirmNewFragment.ConfirmListener, fragmentManager: FragmentManager) {
            val dialogConfirmNewFragment = DialogConfirmNewFragment()
            dialogConfirmNewFragment.setTitle("Xác nhận hủy liên kết")
            dialogConfirmNewFragment.setContent("Bạn chắc chắn muốn hủy liên kết tài khoản DalriZa với hợp đồng này")
            dialogConfirmNewFragment.setCancelText("Bỏ qua")
            dialogConfirmNewFragment.isCancelable = true
            dialogConfirmNewFragment.setConfirmText("Hủy")

            dialogConfirmNewFragment.setListener(callBack)
            dialogConfirmNewFragment.show(fragmentManager, "")
        }

        // Show layout confirm huỷ liên kết ePass
        fun showDialogUnLink(fragmentManager: FragmentManager, callBack: DialogConfirmNewFragment.ConfirmListener) {
            // Asks whether to leave the ePass linking flow, with custom button colours. Because
            // this method lacks @JvmStatic, Java callers must go through OutsideView.Companion.
            val dialogConfirmNewFragment = DialogConfirmNewFragment()
            dialogConfirmNewFragment.setContent("Liên kết hợp đồng ePass với tài khoản Viettel Money của bạn sẽ không được lưu")
            dialogConfirmNewFragment.setTitle("Thoát khỏi quá trình liên kết")
            dialogConfirmNewFragment.setCancelText("Bỏ qua")
            dialogConfirmNewFragment.setConfirmText("Thoát")
            dialogConfirmNewFragment.setConfirmColor(ColorIds.confirmColor)
            dialogConfirmNewFragment.setCancelColor(ColorIds.cancelColor)
            dialogConfirmNewFragment.setListener(callBack)
            dialogConfirmNewFragment.show(fragmentManager, "")
        }
    }

    @Keep
    interface Callback {
        fun confirm()
        fun confirmType(type : String)
    }
}
