package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/**
 * Connects the OTP dialog back to the activity, keeping the PIN and channel of the first request.
 */
class OtpCallback implements DialogInputOTP.DialogResult {

    final PackageChangeCallback callback;

    OtpCallback(PackageChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String otp, String num) {
        // Sends the confirming request with the entered code.
        callback.activity.requestPackageChange(callback.useSms, true, callback.pin, otp);
    }

    @Override
    public void onResend(boolean useSms) {
        // Sends a new unconfirmed request, which stores a new pending order id. It reuses the
        // channel chosen for the first request.
        callback.activity.requestPackageChange(callback.useSms, false, callback.pin, "");
    }
}
