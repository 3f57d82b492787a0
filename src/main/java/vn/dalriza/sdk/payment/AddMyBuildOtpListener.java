package vn.dalriza.sdk.payment;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/**
 * Sends the OTP dialog's result back into addMyBuild with the arguments saved in the callback.
 */
class AddMyBuildOtpListener implements DialogInputOTP.DialogResult {
    final AddMyBuildCallback callback;

    AddMyBuildOtpListener(AddMyBuildCallback callback) {
        this.callback = callback;
    }

    /**
     * resend true makes addMyBuild send the stored order id as the old one. The OTP travels in the
     * last position, which addMyBuild sends as otp_code.
     */
    @Override
    public void onConfirm(String otp, String error) {
        callback.fragment.addMyBuild(callback.message, callback.sms, true, callback.bankCode, callback.address, callback.serviceType, callback.customerName,
                callback.amount, callback.channel, callback.note, callback.meterReading, callback.period, otp);
    }

    /**
     * resend false starts a new order id and sends an empty OTP.
     */
    @Override
    public void onResend(boolean auto) {
        callback.fragment.addMyBuild(callback.message, callback.sms, false, callback.bankCode, callback.address, callback.serviceType, callback.customerName,
                callback.amount, callback.channel, callback.note, callback.meterReading, callback.period, "");
    }
}
