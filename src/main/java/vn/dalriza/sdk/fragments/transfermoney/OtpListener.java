package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.dialog.DialogInputOTP;

/** Repeats the transfer after the OTP dialog: with the entered code, or from the start with a new order id. */
class OtpListener implements DialogInputOTP.DialogResult {
    OtpListener(TransferCallback outer) {
        this.outer = outer;
    }

    final TransferCallback outer;

    @Override
    public void onConfirm(String otpCode, String cvv) {
        outer.outer.executeTransfer(outer.isOtp, true, outer.cardNumber, outer.source, outer.bankCode, outer.pin, outer.cardPin, outer.accountNumber, outer.sourceBankCode, otpCode);
    }

    @Override
    public void onResend(boolean isNotifyFromDialog) {
        outer.outer.executeTransfer(outer.isOtp, false, outer.cardNumber, outer.source, outer.bankCode, outer.pin, outer.cardPin, outer.accountNumber, outer.sourceBankCode, "");
    }
}
