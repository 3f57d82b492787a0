/*
 * OTP dialog listener for recharge. Confirming verifies the entered code against the prompting
 * response's order id with type "4", so success reaches the recharge view. Resending calls
 * recharge again with the stored amount and account.
 */
package presenter.wallet;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;

class RechargeOtpListener implements DialogInputOTP.DialogResult {
    final RechargeCallback callback;
    final Response response;

    RechargeOtpListener(RechargeCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onConfirm(String otp, String pin) {
        callback.presenter.verifyOtp(response.orderId, otp, "4");
    }

    @Override
    public void onResend(boolean clearPin) {
        callback.presenter.recharge(callback.amount, callback.accountBank);
    }
}
