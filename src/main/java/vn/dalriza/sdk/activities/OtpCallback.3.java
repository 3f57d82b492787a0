package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/**
 * Confirm retries with the entered OTP. Resend starts a fresh non-OTP request, which stores a new
 * order id.
 */
class OtpCallback implements DialogInputOTP.DialogResult {
    final PackageChangeCallback outer;

    OtpCallback(PackageChangeCallback callback) {
      outer = callback;
    }

    @Override
    public void onConfirm(String otp, String message) {
      outer.activity.changePackage(outer.sms, true, outer.pin, otp);
    }

    @Override
    public void onResend(boolean resend) {
      outer.activity.changePackage(outer.sms, false, outer.pin, "");
    }
}
