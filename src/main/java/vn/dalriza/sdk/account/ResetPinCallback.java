/*
 * Handles the reply to a reset request and keeps the fragment and every value sent, so the request
 * can be repeated. Success shows the fragment's success dialog. An error with code "OTP" opens the
 * OTP dialog, tagged with this request's order id and the server's confirmation message, with an
 * OtpInputListener built on this callback. Any other error goes to the base RequestCallback
 * handling.
 */
package vn.dalriza.sdk.account;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class ResetPinCallback extends RequestCallback<Response> {
    final FragmentForgetPassword owner;
    final String orderId;
    final String resetToken;
    final String phoneNumber;
    final String last4Digits;
    final String identityNumber;
    final String amount;

    ResetPinCallback(FragmentForgetPassword owner, BaseView view, String orderId, String resetToken, String phoneNumber, String last4Digits, String identityNumber, String amount) {
        super(view);
        this.owner = owner;
        this.orderId = orderId;
        this.resetToken = resetToken;
        this.phoneNumber = phoneNumber;
        this.last4Digits = last4Digits;
        this.identityNumber = identityNumber;
        this.amount = amount;
    }

    @Override
    public void onSuccess(Response response) {
        owner.showResetSuccessDialog();
    }

    @Override
    public void onError(String errorCode, String msgCode, String msgDescription, String conversationId, Response response) {
        // Comparing from the literal means a null errorCode takes the else branch instead of
        // throwing.
        if ("OTP".equals(errorCode)) {
            String msgConfirm = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = orderId;
            dialogInputOTP.bankCode = "VTT";
            dialogInputOTP.msgConfirm = msgConfirm;
            dialogInputOTP.mDialogResult = new OtpInputListener(this);
            // The dialog answers through OtpInputListener, which calls resetPin again with the
            // stored values.
            dialogInputOTP.show(owner.getFragmentManager(), "");
        } else {
            super.onError(errorCode, msgCode, msgDescription, conversationId, response);
        }
    }

}
