/*
 * Answers the OTP dialog opened by TransferFeeCallback by running transferInside again with every
 * value that callback stored, so the retry repeats the original request. Confirm passes true with
 * the typed OTP; resend passes false with an empty OTP.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class TransferMobileFragment$TransferFeeCallback$OtpResultListener implements DialogInputOTP.DialogResult {
   final TransferMobileFragment$TransferFeeCallback parent;

   TransferMobileFragment$TransferFeeCallback$OtpResultListener(TransferMobileFragment$TransferFeeCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onConfirm(String otp, String otherValue) {
      TransferMobileFragment$TransferFeeCallback callback = this.parent;
      // The argument order follows transferInside, not the field order; swapping two String
      // arguments would still compile but send wrong data.
      callback.fragment.transferInside(callback.isSmsOrVoiceOtp, true, callback.receiveAccount, callback.transferType, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, otp);
   }

   @Override
   public void onResend(boolean resend) {
      TransferMobileFragment$TransferFeeCallback callback = this.parent;
      callback.fragment.transferInside(callback.isSmsOrVoiceOtp, false, callback.receiveAccount, callback.transferType, callback.source, callback.bankCode, callback.receiveBankCode, callback.pin, callback.extra, callback.cardNumber, callback.cardBankCode, "");
   }
}
