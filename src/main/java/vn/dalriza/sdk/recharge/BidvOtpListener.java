/*
 * Turns the OTP dialog's buttons into calls to initBidvOtp that reuse the stored amount, source
 * and tid number.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class BidvOtpListener implements DialogInputOTP.DialogResult {
    final BidvOtpCallback callback;
    final String tidNumber;

    BidvOtpListener(BidvOtpCallback callback, String tid) {
        this.callback = callback;
        this.tidNumber = tid;
    }

    @Override
    public void onConfirm(String otpOrigin, String otpVerify) {
        callback.fragment.initBidvOtp(callback.amountText, otpOrigin, tidNumber, callback.source);
    }

    @Override
    public void onResend(boolean otpApp) {
        // Resend sends the same request with an empty OTP.
        callback.fragment.initBidvOtp(callback.amountText, "", tidNumber, callback.source);
    }
}
