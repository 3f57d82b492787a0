/*
 * Handles replies to the request sent by LinkBankFragment.removeMoneySource. On success, the
 * session's money-source JSON is replaced by the reply's primary field and saved, and a dialog
 * opens whose close removes the selected card. On an "OTP" error it opens the OTP dialog, whose
 * RemoveMoneySourceOtpListener sends follow-up requests. isSms and pin are kept so those requests
 * reuse the first request's settings.
 */
package vn.dalriza.sdk.recharge;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.DialogInterface;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.InfraSourceManager;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class RemoveMoneySourceCallback extends RequestCallback<PairResponse> {

    final LinkBankFragment fragment;
    final MoneySource source;
    final boolean isSms;
    final String pin;

    RemoveMoneySourceCallback(LinkBankFragment fragment, BaseView baseView, MoneySource source, boolean isSms, String pin) {
        super(baseView);
        this.fragment = fragment;
        this.source = source;
        this.isSms = isSms;
        this.pin = pin;
    }

    private void onConfirmed(DialogInterface dialog) {
        // Goes through removeSelectedCardItem, so a stale selectedIndex does nothing.
        fragment.removeSelectedCardItem();
    }

    @Override
    public void onSuccess(PairResponse responseObject) {
        String cardSources = responseObject.primary;
        UserSession userSession = UserSession.getInstance();
        // This replaces the JSON that loadMoneySources reads the next time the list is built.
        userSession.moneySources = cardSources;
        PrefsStore.saveUserInfo(userSession);

        new MaterialDialog.Builder(fragment.getActivity())
                .positiveText("ĐÓNG")
                .content("Hủy liên kết tài khoản ngân hàng thành công")
                .onPositive((x, which) -> RemoveMoneySourceCallback.this.onConfirmed(x))
                .cancelable(false)
                .show();
        // Cập nhật lại thông tin nguồn tiền
        InfraSourceManager.INSTANCE.fetchSourcesInfo(fragment.getContext());
    }

    @Override
    public void onError(String errorCode, String errorTitle, String errorMessage, String type, Response response) {
        if ("OTP".equals(errorCode)) {
            String message = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            // pendingOrderId was set by the removeMoneySource call that got this reply, and a
            // later OTP confirm sends the same id as its verify id.
            dialogInputOTP.otpOderId = fragment.pendingOrderId;
            dialogInputOTP.bankCode = source.bankCode;
            dialogInputOTP.msgConfirm = message;
            dialogInputOTP.mDialogResult = new RemoveMoneySourceOtpListener(this);
            dialogInputOTP.show(fragment.getFragmentManager(), "");

        } else {
            super.onError(errorCode, errorTitle, errorMessage, type, response);
        }
    }
}
