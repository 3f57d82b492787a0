/*
 * Sends the OTP dialog's answers back into the withdrawal flow. Both methods repeat the same
 * withdrawal using the values stored in the WithdrawalCallback that opened the dialog. onConfirm
 * sends the typed code as a confirming request, and onResend starts a fresh request with an empty
 * code.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpCallback implements DialogInputOTP.DialogResult {
    final WithdrawalMoneyFragment.WithdrawalCallback callback;

    OtpCallback(WithdrawalMoneyFragment.WithdrawalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String orderId) {
        callback.fragment.sendWithdrawalRequest(callback.sms, true, callback.source, callback.title,
                callback.pin, callback.payload, callback.accountNumber, callback.bankCode, otp);
    }

    @Override
    public void onResend(boolean flag) {
        callback.fragment.sendWithdrawalRequest(callback.sms, false, callback.source, callback.title,
                callback.pin, callback.payload, callback.accountNumber, callback.bankCode, "");
    }
}
