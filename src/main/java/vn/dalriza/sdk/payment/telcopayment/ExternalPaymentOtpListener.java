/*
 * Connects DialogInputOTP back to TelcoPaymentFragment.submitExternalPayment by replaying the
 * arguments stored in ExternalPaymentCallback. onConfirm sends the typed OTP with isConfirm true,
 * so the pending order id goes out as the confirmation id. onResend sends isConfirm false with an
 * empty OTP, which starts a fresh order id.
 */
package vn.dalriza.sdk.payment.telcopayment;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class ExternalPaymentOtpListener implements DialogInputOTP.DialogResult {
    final ExternalPaymentCallback callback;

    ExternalPaymentOtpListener(ExternalPaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String info) {
        callback.fragment.submitExternalPayment(callback.useSms, true, callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, otp, callback.codex);

    }
    @Override
    public void onResend(boolean isSms) {
        callback.fragment.submitExternalPayment(callback.useSms, false,callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, "", callback.codex);
    }
}
