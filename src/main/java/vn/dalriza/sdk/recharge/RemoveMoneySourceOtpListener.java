/*
 * Turns OTP dialog actions into new removeMoneySource calls. Confirming sends the entered code
 * with the pending order id, and resending starts over with a fresh order id and no code.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class RemoveMoneySourceOtpListener implements DialogInputOTP.DialogResult {

    final RemoveMoneySourceCallback callback;

    RemoveMoneySourceOtpListener(RemoveMoneySourceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(String serialID, String oderId) {
        callback.fragment.removeMoneySource(callback.isSms, true, callback.source, callback.pin, serialID);
    }

    @Override
    public void onResend(boolean isResend) {
        callback.fragment.removeMoneySource(callback.isSms, false, callback.source, callback.pin, "");
    }
}
