/*
 * Connects the OTP dialog back to the withdrawal flow. It replays the request parameters held in a
 * WithdrawalCallback through that callback's fragment's requestWithdrawal. Confirm resends them as
 * a confirmation that carries the typed OTP. Resend starts a new request with an empty OTP, so
 * requestWithdrawal records a fresh order id.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpResultListener implements DialogInputOTP.DialogResult {

    final WithdrawalCallback withdrawalCallback;

    OtpResultListener(WithdrawalCallback withdrawalCallback) {
        this.withdrawalCallback = withdrawalCallback;
     }

    @Override
    public void onConfirm(String otp, String pass) {
        withdrawalCallback.fragment.requestWithdrawal(withdrawalCallback.isSms, true, withdrawalCallback.source, withdrawalCallback.sourceBank, withdrawalCallback.pin,
                withdrawalCallback.cardPin, withdrawalCallback.accountNumber, withdrawalCallback.bankCode, otp);
    }

    @Override
    public void onResend(boolean isSuccess) {
        withdrawalCallback.fragment.requestWithdrawal(withdrawalCallback.isSms, false, withdrawalCallback.source, withdrawalCallback.sourceBank, withdrawalCallback.pin,
                withdrawalCallback.cardPin, withdrawalCallback.accountNumber, withdrawalCallback.bankCode, "");
    }
}
