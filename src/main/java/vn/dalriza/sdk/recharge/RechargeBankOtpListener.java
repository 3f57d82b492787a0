/*
 * Resends rechargeBank with every stored argument of the request that failed with "OTP"; each call
 * gets a new order id there.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class RechargeBankOtpListener implements DialogInputOTP.DialogResult {
    final RechargeBankCallback callback;

    RechargeBankOtpListener(RechargeBankCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otpOrigin, String otpVerify) {
        // otpOrigin fills the otpOder parameter and otpVerify fills the otp parameter.
        callback.fragment.rechargeBank(callback.source, callback.pin, callback.channel, callback.provider, callback.bankCode, callback.bankType, callback.accountNumber, callback.amount, callback.currency, callback.description, callback.tokenId, otpOrigin, otpVerify);
    }

    @Override
    public void onResend(boolean otpApp) {
        // Resend clears both OTP fields, as on a first attempt.
        callback.fragment.rechargeBank(callback.source, callback.pin, callback.channel, callback.provider, callback.bankCode, callback.bankType, callback.accountNumber, callback.amount, callback.currency, callback.description, callback.tokenId, "", "");
    }
}
