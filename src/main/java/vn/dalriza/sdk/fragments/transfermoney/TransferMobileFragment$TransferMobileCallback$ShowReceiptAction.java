/*
 * Receipt action for a reply handled by TransferMobileCallback. It pops the current screen first,
 * then opens showSuccessfulNew with the saved Beneficiary, amount text, response and bank name
 * plus the callback's source and bank code.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.utils.Toolbox;

class TransferMobileFragment$TransferMobileCallback$ShowReceiptAction implements ImageSuccessFragment.ResultListener {
   final String amountText;
   final Beneficiary beneficiary;
   final String bankName;
   final FourStringResponse response;
   final TransferMobileCallback parent;

   TransferMobileFragment$TransferMobileCallback$ShowReceiptAction(TransferMobileCallback parent, Beneficiary beneficiary, String amountText, FourStringResponse response, String bankName) {
      this.parent = parent;
      this.beneficiary = beneficiary;
      this.amountText = amountText;
      this.response = response;
      this.bankName = bankName;
   }

   @Override
   public void onAction() {
      // popBackStack() on the fragment manager runs before showSuccessfulNew
      this.parent.fragment.getFragmentManager().popBackStack();
      TransferMobileCallback callback = this.parent;
      // The account row reads the fragment's raw phoneNumber when the action runs, not a formatted
      // copy. Content and the HH:mm dd/MM/yyyy time are also read at that moment.
      callback.fragment.showSuccessfulNew(this.beneficiary, callback.source, callback.bankCode, this.amountText, "", null, new InfoItem("Mã giao dịch", this.response.orderId), new InfoItem("Tên người nhận", this.response.fourth), new InfoItem("Ngân hàng thụ hưởng", this.bankName), new InfoItem("Số tài khoản", this.parent.fragment.phoneNumber), new InfoItem("Nội dung giao dịch", this.parent.fragment.content), new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
   }
}
