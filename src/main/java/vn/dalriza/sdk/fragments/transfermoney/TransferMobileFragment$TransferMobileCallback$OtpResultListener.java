/*
 * Answers the OTP dialog of TransferMobileCallback by calling transferOutside again with the
 * stored request values. Confirm sends true with the typed OTP; resend sends false with an empty
 * OTP.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class TransferMobileFragment$TransferMobileCallback$OtpResultListener implements DialogInputOTP.DialogResult {
   final TransferMobileCallback parent;

   TransferMobileFragment$TransferMobileCallback$OtpResultListener(TransferMobileCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onConfirm(String otp, String otherValue) {
      TransferMobileCallback callback = this.parent;
      // Unlike the transferInside retry, no transfer type is passed, and receiveAccount comes
      // right after the two flags.
      callback.fragment.transferOutside(callback.isSmsOrVoiceOtp, true, callback.receiveAccount, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, otp);
   }

   @Override
   public void onResend(boolean resend) {
      TransferMobileCallback callback = this.parent;
      callback.fragment.transferOutside(callback.isSmsOrVoiceOtp, false, callback.receiveAccount, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, "");
   }
}
