/*
 * Answers the OTP dialog by sending the reset again through the fragment, reusing the token, phone
 * and check values held by the callback. A confirm sends the entered OTP pair, and a resend sends
 * empty OTP strings as in the first request. Each call gets a new order id from resetPin.
 */
package vn.dalriza.sdk.account;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpInputListener implements DialogInputOTP.DialogResult {
    final ResetPinCallback callback;

    OtpInputListener(ResetPinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otpKey, String otpValue) {
        callback.owner.resetPin(callback.resetToken, callback.phoneNumber, callback.last4Digits, callback.identityNumber, callback.amount, otpValue, otpKey);
    }

    @Override
    public void onResend(boolean isResend) {
        callback.owner.resetPin(callback.resetToken, callback.phoneNumber, callback.last4Digits, callback.identityNumber, callback.amount, "", "");
    }

}
