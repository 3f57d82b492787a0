/*
 * Handles the reply to updating a saved template for automatic payment. A reply with result code
 * "00" sets the load-my-build flag, posts RefreshEvent and shows success; any other reply shows a
 * failure notice. An error with code "OTP" opens the OTP dialog for the fragment's stored
 * otpOrderId. UpdateMyBuildOtpListener then repeats the update with the values kept here. Other
 * errors show their description.
 */
package vn.dalriza.sdk.payment;

import events.RefreshEvent;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import org.greenrobot.eventbus.EventBus;

class UpdateMyBuildCallback extends RequestCallback<AddHistoryResponse> {

    final SuccessFragment fragment;
    final String bankCode;
    final boolean sms;
    final String name;
    final String code;
    /**
     * amount holds the providerCode and period the customerCode that updateMyBuild received. The
     * OTP listener passes them back in those same positions.
     */
    final String amount;
    final String period;

    UpdateMyBuildCallback(SuccessFragment fragment, BaseView mView, String mBankCode, boolean mSms, String mName,
                            String mCode, String mAmount, String mPeriod) {
        super(mView);
        this.fragment = fragment;
        bankCode = mBankCode;
        sms = mSms;
        name = mName;
        code = mCode;
        amount = mAmount;
        period = mPeriod;
    }

    @Override
    public void onSuccess(AddHistoryResponse response) {
        if ("00".equals(response.resultCode)) {
            PrefsStore.setLoadMyBuild(true);
            EventBus.getDefault().post(new RefreshEvent());
            fragment.showError(null, "Đăng ký thanh toán tự động thành công");
        } else {
            fragment.showError("Thông báo", "Đăng ký thanh toán tự động không thành công");
        }
    }

    @Override
    public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
        if ("OTP".equals(errorCode)) {
            String msgConfirm = mResponse.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            dialog.otpOderId = fragment.otpOrderId;
            dialog.bankCode = bankCode;
            dialog.msgConfirm = msgConfirm;
            dialog.mDialogResult = new UpdateMyBuildOtpListener(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else fragment.showError("Thông báo", errorDescription);
    }
}
