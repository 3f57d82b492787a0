/*
 * Ends the sign-in chain by handling the user-info reply from API.getDataCDCN, which getOldWsInfo
 * requested with this callback. On success it hides the progress dialog, copies the avatar from
 * the CustomerInfo fetched one step earlier, and wraps the reply in a UserSession for
 * onGetOldWsInfoSuccess. Failures show a dialog whose reload button calls getOldWsInfo again with
 * the same listener and info.
 */
package vn.dalriza.sdk.utils

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.model.authentication.CustomerInfo
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.model.response.Response
import vn.dalriza.sdk.model.response.UserInfoReponse
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.ws.RequestCallback

class OldWsInfoCallback(
    private val activity: BaseActivity,
    private val info: CustomerInfo?,
    private val listener: ActiveUtils.SignInListener<SignInResponse?>
) : RequestCallback<UserInfoReponse?>() {
    public override fun onSuccess(reponse: UserInfoReponse?) {
        activity.hideProgressDialog()
        // The avatar is copied only when both the earlier info's avatar and the reply are
        // non-null. A null reply still reaches the listener, wrapped in a UserSession.
        if (info?.avatar != null && reponse != null) {
            reponse.avatar = info.avatar
        }
        listener.onGetOldWsInfoSuccess(UserSession(reponse))

    }

    public override fun onError(
        errorCode: String?,
        message: String?,
        extra: String?,
        otp: String?,
        response: Response?
    ) {
        activity.hideProgressDialog()
        // Here the close button only dismisses the dialog, and the activity stays open.
        activity.showMessageWithAction(
            "Thông báo",
            "Lỗi dữ liệu",
            "Tải lại",
            { dialog: MaterialDialog, which: DialogAction ->
                ActiveUtils.getOldWsInfo(listener,  info, activity)

            },
            "Đóng",
            { dialog: MaterialDialog, which: DialogAction ->
                dialog.dismiss()
            }
        )
    }

    /**
     * A thrown exception only produces a toast, with no retry offer and no listener call.
     */
    public override fun onException(e: Exception?) {
        activity.hideProgressDialog()
        activity.showToastMsg("Lỗi kết nối")
    }

    public override fun onSpecialError(errorCode: String?, message: String?) {
        // Code "L1" goes straight to the listener with an empty third argument. This branch
        // neither hides nor shows a dialog.
        if ("L1" == errorCode) {
            listener.onSignInError(errorCode, message, "")
        } else {
            activity.hideProgressDialog()
            activity.showMessageWithAction(
                "Thông báo",
                "Lỗi dữ liệu",
                "Tải lại",
                { dialog: MaterialDialog, which: DialogAction ->
                    ActiveUtils.getOldWsInfo(
                        listener,
                        info,
                        activity
                    )
                },
                "Đóng",
                { dialog: MaterialDialog, which: DialogAction ->
                    dialog.dismiss()
                    // In this branch, closing also finishes the activity.
                    activity.finish()
                }
            )
        }
    }
}
