/*
 * Bridges the OTP dialog back to TelcoServicePaymentFragment.submitCurrentPayment, replaying the
 * arguments stored in the PaymentCallback that opened the dialog.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/** Handles OTP dialog callbacks for current payment */
class PaymentOtpListener implements DialogInputOTP.DialogResult {
    private final PaymentCallback callback;

    PaymentOtpListener(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String currentOrderId) {
        // Confirm resubmits with isRetry true and the entered OTP, so the fragment sends its
        // stored orderId as the original order id.
        PaymentCallback cb = callback;
        cb.outer.submitCurrentPayment(cb.isSms, true, cb.source, cb.channel,
                cb.payerName, cb.payerCode, cb.accountNumber, cb.bankCode, otp, cb.codex);
    }

    @Override
    public void onResend(boolean isSameMethod) {
        // Resend uses isRetry false and an empty OTP, so the fragment issues a fresh order id as
        // for a first attempt.
        PaymentCallback cb = callback;
        cb.outer.submitCurrentPayment(cb.isSms, false, cb.source, cb.channel,
                cb.payerName, cb.payerCode, cb.accountNumber, cb.bankCode, "", cb.codex);
    }
}
