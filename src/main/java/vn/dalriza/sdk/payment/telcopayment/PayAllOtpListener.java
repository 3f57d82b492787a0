/*
 * Connects DialogInputOTP back to TelcoPaymentFragment.submitPayAllViettel using the arguments
 * kept in PayAllViettelCallback. onConfirm passes the typed OTP with isConfirm true, sending the
 * pending order id as the confirmation id. onResend passes isConfirm false with an empty OTP, so a
 * new order id becomes pending.
 */
package vn.dalriza.sdk.payment.telcopayment;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class PayAllOtpListener implements DialogInputOTP.DialogResult {
    final PayAllViettelCallback callback;
    PayAllOtpListener(PayAllViettelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String info) {
        callback.fragment.submitPayAllViettel(callback.useSms, true, callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, otp, callback.codex);
    }
    @Override
    public void onResend(boolean isSms) {
        callback.fragment.submitPayAllViettel(callback.useSms, false, callback.source, callback.bankCode, callback.pin, callback.cardPin, callback.accountNumberSource, callback.bankCodeSource, "", callback.codex);
    }
}
