/*
 * Opens the receipt for a reply handled by TransferRequestCallback. It pops the current screen
 * first, then calls showSuccessfulNew with the captured Beneficiary, amount text, response, bank
 * name and account text plus the callback's source and bank code.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.utils.Toolbox;

class TransferMobileFragment$TransferRequestCallback$ShowReceiptAction implements ImageSuccessFragment.ResultListener {
   final String accountText;
   final String amountText;
   final Beneficiary beneficiary;
   final String bankName;
   final FourStringResponse response;
   final TransferMobileFragment$TransferRequestCallback parent;

   TransferMobileFragment$TransferRequestCallback$ShowReceiptAction(TransferMobileFragment$TransferRequestCallback parent, Beneficiary beneficiary, String amountText, FourStringResponse response, String bankName, String accountText) {
      this.parent = parent;
      this.beneficiary = beneficiary;
      this.amountText = amountText;
      this.response = response;
      this.bankName = bankName;
      this.accountText = accountText;
   }

   @Override
   public void onAction() {
      // popBackStack() on the fragment manager runs before showSuccessfulNew
      this.parent.fragment.getFragmentManager().popBackStack();
      TransferMobileFragment$TransferRequestCallback callback = this.parent;
      // accountText is the phone formatted in onSuccess, or "" if it was empty. Content and the
      // HH:mm dd/MM/yyyy timestamp are read when this action runs, after clearInputs has already
      // been called.
      callback.fragment.showSuccessfulNew(this.beneficiary, callback.source, callback.bankCode, this.amountText, "", null, new InfoItem("Mã giao dịch", this.response.orderId), new InfoItem("Tên người nhận", this.response.fourth), new InfoItem("Ngân hàng thụ hưởng", this.bankName), new InfoItem("Số tài khoản", this.accountText), new InfoItem("Nội dung giao dịch", this.parent.fragment.content), new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
   }
}
