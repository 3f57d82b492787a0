/*
 * Handles the reply to a transfer whose OTP retry goes through transferToCard. An "OTP" error
 * opens DialogInputOTP tied to the fragment's lastOrderId, and its listener resends the request
 * from these fields. Other errors show an ImageSuccessFragment, with a close action except for the
 * listed codes. Success formats the amount, phone and bank name, records a Beneficiary and shows a
 * status "0" screen whose action opens the receipt. Unlike TransferFeeCallback, it keeps no
 * transfer type and does not call updateBillSharing.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class TransferMobileFragment$TransferRequestCallback extends RequestCallback<FourStringResponse> {
   final String bankCode;
   final String cardBankCode;
   final String cardNumber;
   final TransferMobileFragment fragment;
   final boolean isSmsOrVoiceOtp;
   final String extra;
   final String pin;
   /**
    * Takes the place that receiveAccount has in the other callbacks and goes back to
    * transferToCard on a retry.
    */
   final String receiveExtra;
   final MoneySource source;
   final String receiveBankCode;

   TransferMobileFragment$TransferRequestCallback(TransferMobileFragment fragment, BaseView view, String receiveBankCode, String bankCode, MoneySource source, boolean isSmsOrVoiceOtp, String receiveExtra, String pin, String extra, String cardNumber, String cardBankCode) {
      super(view);
      this.fragment = fragment;
      this.receiveBankCode = receiveBankCode;
      this.bankCode = bankCode;
      this.source = source;
      this.isSmsOrVoiceOtp = isSmsOrVoiceOtp;
      this.receiveExtra = receiveExtra;
      this.pin = pin;
      this.extra = extra;
      this.cardNumber = cardNumber;
      this.cardBankCode = cardBankCode;
   }

   @Override
   public void onError(String code, String message, String detail, String extra, Response response) {
      if ("OTP".equals(code)) {
         // An "OTP" error must arrive with a response object, since msgConfirm is read from it.
         String msgConfirm = response.msgConfirm;
         DialogInputOTP otpDialog = new DialogInputOTP();
         otpDialog.otpOderId = this.fragment.lastOrderId;
         otpDialog.bankCode = this.bankCode;
         otpDialog.msgConfirm = msgConfirm;
         otpDialog.mDialogResult = new TransferMobileFragment$TransferRequestCallback$OtpResultListener(this);
         otpDialog.show(this.fragment.getFragmentManager(), "");
      } else {
         // Past the OTP check, code must be non-null, because the list test calls code.equals on
         // it.
         ImageSuccessFragment resultFragment;
         // Listed codes get the status "2" screen, all others the status "1" screen with a close action
         if (!code.equals("932") && !code.equals("605") && !code.equals("32") && !code.equals("650") && !code.equals("810") && !code.equals("813") && !code.equals("93") && !code.equals("306") && !code.equals("800") && !code.equals("906") && !code.equals("W04")) {
            // Example: "605" is listed and gets status "2" with no action; an unlisted "100" gets
            // status "1" with a CloseFragmentAction.
            resultFragment = ImageSuccessFragment.newInstance(new TransferMobileFragment$TransferRequestCallback$CloseFragmentAction(this), "1", message);
         } else {
            resultFragment = new ImageSuccessFragment();
            resultFragment.setStatus("2");
            resultFragment.setDetailMessage(message);
         }

         this.fragment.getMainActivity().addFragment(resultFragment);
      }
   }

   @Override
   public void onSpecialError(String code, String message) {
      // Any special error gets the status "2" screen with the message and no action.
      ImageSuccessFragment resultFragment = new ImageSuccessFragment();
      resultFragment.setStatus("2");
      resultFragment.setDetailMessage(message);
      this.fragment.getMainActivity().addFragment(resultFragment);
   }

   @Override
   public void onSuccess(FourStringResponse response) {
      // clearInputs runs before amount, phoneNumber and content are read, so those reach the
      // receipt only if clearInputs leaves them untouched.
      this.fragment.clearInputs();
      // The formatted values below are not used
      if (!Toolbox.isEmpty(this.fragment.amount)) {
         Toolbox.formatMoney(this.fragment.amount);
      }

      if (!Toolbox.isEmpty(response.second)) {
         Toolbox.formatMoneyWithD(response.second);
      }

      String amountText;
      if (Toolbox.isEmpty(response.first)) {
         amountText = "";
      } else {
         // Example: response.first "1500000" gives its formatMoney text followed by " VND"; an
         // empty first leaves the amount row "".
         amountText = Toolbox.formatMoney(response.first) + " VND";
      }

      String phoneText;
      if (Toolbox.isEmpty(this.fragment.phoneNumber)) {
         phoneText = "";
      } else {
         // This text becomes the receipt's account row.
         phoneText = Toolbox.formatPhoneNumber(this.fragment.phoneNumber);
      }

      Toolbox.isEmpty(response.fourth);
      // The result of fromCode is used directly, so receiveBankCode must resolve to a bank. "VTT"
      // shows the bare name, and any other code X shows "Name (X)".
      Bank bank = Bank.fromCode(this.receiveBankCode);
      String bankName;
      if ("VTT".equals(this.receiveBankCode)) {
         bankName = bank.getName();
      } else {
         bankName = bank.getName() + " (" + this.receiveBankCode + ")";
      }

      // Filled by position, not by name: billingPeriod gets the bank code, phoneNumber the receive
      // bank code, displayName the phone, subType the amount, locationCode the content, amountText a
      // fresh order ID
      Beneficiary beneficiary = new Beneficiary();
      beneficiary.idHistory = response.third;
      beneficiary.accountNo = UserSession.getInstance().accountNo;
      beneficiary.paymentType = "INSIDE";
      beneficiary.channelCode = "0";
      beneficiary.billingPeriod = this.bankCode;
      beneficiary.phoneNumber = this.receiveBankCode;
      beneficiary.displayName = this.fragment.phoneNumber;
      beneficiary.subType = this.fragment.amount;
      beneficiary.locationCode = this.fragment.content;
      beneficiary.amountText = Toolbox.getOrderId();
      beneficiary.payerName = response.fourth;
      // The values are captured now; the receipt opens only when the status "0" screen calls
      // onAction.
      ImageSuccessFragment.ResultListener listener = new TransferMobileFragment$TransferRequestCallback$ShowReceiptAction(this, beneficiary, amountText, response, bankName, phoneText);
      ImageSuccessFragment resultFragment = ImageSuccessFragment.newInstance(listener, "0", "");
      this.fragment.getMainActivity().addFragment(resultFragment);
   }
}
