/*
 * Links the two-PIN entry screen to the source-change request. When both PINs are in, it sends the
 * chosen source's account number and bank code with the first PIN, and ChangeSourceCallback
 * finishes the step.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.payment.InputTwoPinTransferMoneyFragment;
import vn.dalriza.sdk.ws.API;

class TransferMobileFragment$PinConfirmListener implements InputTwoPinTransferMoneyFragment.OnPinCompleteListener {
   final BaseActivity.MoneySourceCallback callback;
   final TransferMobileFragment fragment;
   final MoneySource source;

   TransferMobileFragment$PinConfirmListener(TransferMobileFragment fragment, MoneySource source, BaseActivity.MoneySourceCallback callback) {
      this.fragment = fragment;
      this.source = source;
      this.callback = callback;
   }

   @Override
   public void onPinComplete(String pin, String secondPin) {
      MoneySource moneySource = this.source;
      // Only the first PIN goes to the API; the second rides along in the callback until the
      // change succeeds.
      API.changeMoneySource(moneySource.accountNumber, moneySource.bankCode, pin, new TransferMobileFragment$PinConfirmListener$ChangeSourceCallback(this, this.fragment, pin, secondPin));
   }
}
