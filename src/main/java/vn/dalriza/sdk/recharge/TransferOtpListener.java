/*
 * Maps the OTP dialog's buttons onto transferToBank with the kept fields.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class TransferOtpListener implements DialogInputOTP.DialogResult {
    final TransferCallback callback;

    TransferOtpListener(TransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otpOrigin, String otpVerify) {
        // A retry: the code goes with the previous order id.
        callback.fragment.transferToBank(callback.useSms, true, callback.source, callback.bankCode, callback.pin, callback.cardPin, otpOrigin);
    }

    @Override
    public void onResend(boolean otpApp) {
        // Resend starts over as a first attempt with a new order id.
        callback.fragment.transferToBank(callback.useSms, false, callback.source, callback.bankCode, callback.pin, callback.cardPin, "");
    }
}
