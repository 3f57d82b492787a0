/*
 * Handles the getCustomerInfo reply that getUserInfo requests, as the middle step of the sign-in
 * chain. On success it hides the progress dialog, stores the CustomerInfo, and starts getOldWsInfo
 * with the same info. On failure it offers reload, which calls getUserInfo again, or close, which
 * finishes the activity.
 */
package vn.dalriza.sdk.utils

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.obritec.util.KPreferences
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.model.authentication.InfoResponse
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.network.Resource
import cymevan.ResourcePresenter

class UserInfoCallback(
    private val activity: BaseActivity,
    private val listener: ActiveUtils.SignInListener<SignInResponse?>
) : ResourcePresenter<InfoResponse?>() {
    /**
     * super is not called, so every failure shows this dialog, whatever the error code.
     */
    override fun showMessage(data: Resource<InfoResponse?>?) {
        activity.hideProgressDialog()
        activity.showMessageWithAction(
            "Thông báo",
            "Lỗi dữ liệu",
            "Tải lại",
            { dialog: MaterialDialog, which: DialogAction ->
                ActiveUtils.getUserInfo(listener, activity)
            },
            "Đóng",
            { dialog: MaterialDialog, which: DialogAction ->
                dialog.dismiss()
                activity.finish()
            }
        )
    }

    override fun onResult(result: Resource<InfoResponse?>) {
        activity.hideProgressDialog()
        // customerInfo may be null, and it is then saved and passed on as null.
        KPreferences.saveCustomerInfo(result.data?.customerInfo)
        ActiveUtils.getOldWsInfo(listener, result.data?.customerInfo, activity)
    }

}
