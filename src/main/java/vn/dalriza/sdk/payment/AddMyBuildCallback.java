/*
 * Handles the reply to saving a bill template. A success sets the load-my-build flag, posts
 * RefreshEvent and shows the caller's message with no title. An error with code "OTP" opens the
 * OTP dialog for the fragment's current otpOrderId and passes the result to AddMyBuildOtpListener.
 * Any other error shows its description. The fields keep every addMyBuild argument so that the OTP
 * step can repeat the call.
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

class AddMyBuildCallback extends RequestCallback<AddHistoryResponse> {
    final SuccessFragment fragment;
    final String message;
    final String bankCode;
    final boolean sms;
    final String address;
    final String serviceType;
    final String customerName;
    /**
     * These names differ from addMyBuild's parameters: amount holds serviceProviderId, channel
     * holds totalAmount, period holds customerCode and note holds billingPeriod. The OTP listener
     * passes each one back in its original position, so the repeated call matches the first.
     */
    final String amount;
    final String channel;
    final String meterReading;
    final String period;
    final String note;

    AddMyBuildCallback(SuccessFragment fragment, BaseView mView, String pMessage, String pBankCode, boolean pSms,
                         String pAddress, String pService, String pCustomer, String pAmount, String pChannel,
                         String pMeterReading, String pPeriod, String pNote) {
        super(mView);
        this.fragment = fragment;
        message = pMessage;
        bankCode = pBankCode;
        sms = pSms;
        address = pAddress;
        serviceType = pService;
        customerName = pCustomer;
        amount = pAmount;
        channel = pChannel;
        meterReading = pMeterReading;
        period = pPeriod;
        note = pNote;
    }

    @Override
    public void onSuccess(AddHistoryResponse response) {
        PrefsStore.setLoadMyBuild(true);
        EventBus.getDefault().post(new RefreshEvent());
        fragment.showError(null, message);
    }

    @Override
    public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
        if ("OTP".equals(errorCode)) {
            String msgConfirm = mResponse.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            dialog.otpOderId = fragment.otpOrderId;
            dialog.bankCode = bankCode;
            dialog.msgConfirm = msgConfirm;
            dialog.mDialogResult = new AddMyBuildOtpListener(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else fragment.showError("Thông báo", errorDescription);
    }
}
