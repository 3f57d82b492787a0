/*
 * Repeats updateMyBuild from the OTP dialog. Confirming sends resend true with the typed code in
 * the customerPhone position, so the stored order id goes out as the old one. Resending starts a
 * fresh request with an empty code.
 */
package vn.dalriza.sdk.payment;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class UpdateMyBuildOtpListener implements DialogInputOTP.DialogResult {
    final UpdateMyBuildCallback callback;

    UpdateMyBuildOtpListener(UpdateMyBuildCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String error) {
        callback.fragment.updateMyBuild(callback.sms, true, callback.bankCode, callback.name, callback.code,
                callback.amount, callback.period, otp);
    }

    @Override
    public void onResend(boolean auto) {
        callback.fragment.updateMyBuild(callback.sms, false, callback.bankCode, callback.name, callback.code,
                callback.amount, callback.period, "");
    }
}
