/*
 * OTP dialog listener for withdrawal. Confirm resubmits the request as a retry carrying the
 * entered OTP, so withdraw sends the first attempt's pending order id. Resend starts a fresh first
 * attempt with an empty OTP.
 */
package presenter.wallet;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class WithdrawalOtpListener implements DialogInputOTP.DialogResult {
    final WithdrawalCallback callback;

    WithdrawalOtpListener(WithdrawalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String pin) {
        callback.presenter.withdraw(true, otp, callback.amount, callback.feeAmount, callback.accountBank);
    }

    @Override
    public void onResend(boolean clearPin) {
        callback.presenter.withdraw(false, "", callback.amount, callback.feeAmount, callback.accountBank);
    }
}
