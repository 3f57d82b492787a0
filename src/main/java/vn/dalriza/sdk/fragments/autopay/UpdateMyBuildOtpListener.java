package vn.dalriza.sdk.fragments.autopay;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/**
 * Turns the OTP dialog's answers into repeated update requests, using the buildId, buildCode and
 * other arguments stored in the UpdateMyBuildCallback that opened it.
 */
class UpdateMyBuildOtpListener implements DialogInputOTP.DialogResult {

    final UpdateMyBuildCallback callback;

    UpdateMyBuildOtpListener(UpdateMyBuildCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String sid) {
        // Passing isOtp as true sends the pending order id as the check id together with the
        // entered code.
        callback.fragment.sendUpdateMyBuild(callback.isSms, true, callback.moneySource, callback.buildId, callback.buildCode, callback.period, callback.displayName, otp);
    }

    @Override
    public void onResend(boolean isVoiceOtp) {
        // A resend is a fresh non-OTP update that gets a new pending order id and an empty code.
        callback.fragment.sendUpdateMyBuild(callback.isSms, false, callback.moneySource, callback.buildId, callback.buildCode, callback.period, callback.displayName, "");
    }
}
