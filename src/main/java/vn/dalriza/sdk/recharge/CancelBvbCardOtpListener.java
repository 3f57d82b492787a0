/*
 * Takes the user's action in the BVB cancel OTP dialog. Confirming sends the code for
 * verification, and resending reruns showPinDialog, which starts the cancel request again.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.ws.API;

class CancelBvbCardOtpListener implements DialogInputOTP.DialogResult {

    final CancelBvbCardCallback callback;
    final Response response;

    CancelBvbCardOtpListener(CancelBvbCardCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onConfirm(String otp, String orderId) {
        // The order id comes from the kept error response, not from the dialog's orderId argument.
        // The fragment's activity must be a BaseActivity, or the cast throws.
        API.verifyOTP(response.orderId, otp, "3", new VerifyOtpCallback(this, (BaseActivity) callback.fragment.getActivity()));
    }

    @Override
    public void onResend(boolean isResend) {
        callback.fragment.showPinDialog(callback.source);
    }
}
