/*
 * Connects the OTP dialog back to the fragment using the request fields saved in a
 * DepositCallback. Confirming sends those fields with the typed OTP, and resending issues the
 * original request again.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpListener implements DialogInputOTP.DialogResult {
    final DepositCallback depositCallback;

    OtpListener(DepositCallback depositCallback) {
        this.depositCallback = depositCallback;
    }

    public void onConfirm(String otpCode, String responsePin) {
        this.depositCallback.fragment.callDepositAtHomeOtp(this.depositCallback.provinceCode, this.depositCallback.districtName, this.depositCallback.villageName, this.depositCallback.villageCode, this.depositCallback.street, this.depositCallback.amount, this.depositCallback.pin, this.depositCallback.message, otpCode);
    }

    /**
     * callDepositAtHome draws a new order id, so the next OTP confirmation is sent with the resent
     * attempt's id.
     */
    public void onResend(boolean isReSms) {
        this.depositCallback.fragment.callDepositAtHome(this.depositCallback.provinceCode, this.depositCallback.districtName, this.depositCallback.villageName, this.depositCallback.villageCode, this.depositCallback.street, this.depositCallback.amount, this.depositCallback.pin, this.depositCallback.message);
    }
}
