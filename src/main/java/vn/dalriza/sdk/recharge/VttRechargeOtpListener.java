/*
 * Maps the OTP dialog's buttons onto rechargeVtt with the kept fields.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class VttRechargeOtpListener implements DialogInputOTP.DialogResult {
    final VttRechargeCallback callback;

    VttRechargeOtpListener(VttRechargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otpOrigin, String otpVerify) {
        // Retry with the entered code and the previous order id.
        callback.fragment.rechargeVtt(callback.useSms, true, callback.source, callback.bankCode, callback.pin, callback.cardPin, otpOrigin);
    }

    @Override
    public void onResend(boolean otpApp) {
        // Resend repeats the first attempt with no OTP and a new order id.
        callback.fragment.rechargeVtt(callback.useSms, false, callback.source, callback.bankCode, callback.pin, callback.cardPin, "");
    }
}
