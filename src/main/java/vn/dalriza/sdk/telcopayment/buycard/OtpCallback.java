/*
 * Turns the OTP dialog's answers into a new billPayment call that repeats the arguments kept in a
 * BillPaymentCallback.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpCallback implements DialogInputOTP.DialogResult {
    final BillPaymentCallback callback;

    OtpCallback(BillPaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otpCode, String error) {
        // isResend true makes billPayment send the previous order id as otpOrderId together with
        // the entered code.
        callback.fragment.billPayment(callback.isSmsOtp, true, callback.source, callback.sourceCode, callback.pin,
                callback.cardPin, callback.accountNumber, callback.bankCode, otpCode, callback.codex);
    }

    @Override
    public void onResend(boolean isResend) {
        // Resend repeats the first request with a fresh order id and no OTP code.
        callback.fragment.billPayment(callback.isSmsOtp, false, callback.source, callback.sourceCode, callback.pin,
                callback.cardPin, callback.accountNumber, callback.bankCode, "", callback.codex);
    }
}
