/*
 * Turns the OTP dialog's confirm and resend actions into new add-money-source requests using the
 * values kept by AddCardCallback. Confirm sends a confirmation that carries the typed code, and
 * resend sends a new first request with no code.
 */
package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpCallback implements DialogInputOTP.DialogResult {
    final AddCardCallback callback;
    OtpCallback(AddCardCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onConfirm(String otp, String otpOderId) {
        callback.activity.submitAddMoney(
                this.callback.smsOtp,
                true,
                this.callback.cardNumber,
                callback.identifyNumber,
                callback.pin,
                callback.pinCard,
                otp
        );
    }

    @Override
    public void onResend(boolean isSms) {
        callback.activity.submitAddMoney(
                callback.smsOtp,
                false,
                callback.cardNumber,
                callback.identifyNumber,
                callback.pin,
                callback.pinCard,
                ""
        );
    }
}
