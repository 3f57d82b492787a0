/*
 * Relays the OTP dialog's outcome back into PrivilegeFragment.submitPayment, replaying every
 * argument that the PaymentCallback captured from the attempt that asked for the OTP.
 */
package vn.dalriza.sdk.fragments.peltarix;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpResultListenerImpl implements DialogInputOTP.DialogResult {
    private final PaymentCallback callback;

    OtpResultListenerImpl(PaymentCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onConfirm(String otpCode, String msisdn) {
        PaymentCallback cb = callback;
        cb.fragment.submitPayment(cb.useSmsOtp, true, cb.source, cb.bankCode, cb.pin, cb.cardPin, cb.sourceAccount, cb.sourceBankCode, otpCode, cb.requestId);
    }

    @Override
    public void onResend(boolean resendOnly)
    {
        PaymentCallback cb = callback;
        // A resend is a fresh attempt: isRetry false makes submitPayment store a new order id, and
        // the OTP code is sent empty.
        cb.fragment.submitPayment(cb.useSmsOtp, false, cb.source, cb.bankCode, cb.pin, cb.cardPin, cb.sourceAccount, cb.sourceBankCode, "", cb.requestId);
    }
}
