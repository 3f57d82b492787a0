/*
 * Turns the OTP dialog's answers into repeated add requests, using the arguments stored in the
 * AddMyBuildCallback that opened it.
 */
package vn.dalriza.sdk.fragments.autopay;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class AddMyBuildOtpListener implements DialogInputOTP.DialogResult {

    final AddMyBuildCallback callback;

    AddMyBuildOtpListener(AddMyBuildCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String sid) {
        // Passing isOtp as true makes sendAddMyBuild send the pending order id as the check id
        // together with the code.
        callback.fragment.sendAddMyBuild(callback.isSms, true, callback.moneySource, callback.period, callback.amount, callback.displayName, callback.accountInfo, otp);
    }

    @Override
    public void onResend(boolean isVoiceOtp) {
        // A resend is a fresh non-OTP request that gets a new pending order id and sends an empty
        // code.
        callback.fragment.sendAddMyBuild(callback.isSms, false, callback.moneySource, callback.period, callback.amount, callback.displayName, callback.accountInfo, "");
    }
}
