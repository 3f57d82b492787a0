/*
 * Connects DialogInputOTP back to TelcoPaymentFragment.submitViettelPayment using the arguments
 * kept in ViettelPaymentCallback. onConfirm sends the typed OTP with isConfirm true, so the
 * pending order id goes out as the confirmation id. onResend sends isConfirm false and an empty
 * OTP, which makes a new order id pending.
 */
package vn.dalriza.sdk.payment.telcopayment;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class ViettelPaymentOtpListener implements DialogInputOTP.DialogResult {
    final ViettelPaymentCallback callback;
    ViettelPaymentOtpListener(ViettelPaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String info) {
        callback.fragment.submitViettelPayment(callback.useSms, true, callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, otp, callback.codex);
    }
    @Override
    public void onResend(boolean isSms) {
        callback.fragment.submitViettelPayment(callback.useSms, false, callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, "", callback.codex);
    }
}
