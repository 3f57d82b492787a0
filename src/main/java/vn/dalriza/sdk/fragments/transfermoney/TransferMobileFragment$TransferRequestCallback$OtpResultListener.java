/*
 * Answers the OTP dialog opened by TransferRequestCallback by calling transferToCard again with
 * the stored values. Confirm passes true with the typed OTP; resend passes false with an empty
 * string.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class TransferMobileFragment$TransferRequestCallback$OtpResultListener implements DialogInputOTP.DialogResult {
   final TransferMobileFragment$TransferRequestCallback parent;

   TransferMobileFragment$TransferRequestCallback$OtpResultListener(TransferMobileFragment$TransferRequestCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onConfirm(String otp, String otherValue) {
      TransferMobileFragment$TransferRequestCallback callback = this.parent;
      // transferToCard takes no transferType, unlike
      // transferInside
      callback.fragment.transferToCard(callback.isSmsOrVoiceOtp, true, callback.receiveExtra, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, otp);
   }

   @Override
   public void onResend(boolean resend) {
      TransferMobileFragment$TransferRequestCallback callback = this.parent;
      // receiveExtra fills the slot that transferInside and transferOutside give to
      // receiveAccount; false with an empty OTP marks this call as a resend.
      callback.fragment.transferToCard(callback.isSmsOrVoiceOtp, false, callback.receiveExtra, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, "");
   }
}
