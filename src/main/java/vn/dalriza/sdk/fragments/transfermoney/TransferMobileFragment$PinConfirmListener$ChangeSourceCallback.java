/*
 * Finishes a money-source change. When the change request succeeds, the parent listener's source,
 * the fixed code "VTT" and both PINs go to the parent's MoneySourceCallback. The response body is
 * never read.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class TransferMobileFragment$PinConfirmListener$ChangeSourceCallback extends RequestCallback<Response> {
   final String pin;
   final String secondPin;
   final TransferMobileFragment$PinConfirmListener parent;

   TransferMobileFragment$PinConfirmListener$ChangeSourceCallback(TransferMobileFragment$PinConfirmListener parent, BaseView view, String pin, String secondPin) {
      super(view);
      this.parent = parent;
      this.pin = pin;
      this.secondPin = secondPin;
   }

   @Override
   public void onSuccess(Response response) {
      TransferMobileFragment$PinConfirmListener listener = this.parent;
      // Only success reaches onSourceChosen; failures stay with RequestCallback's handling, which
      // is not overridden here.
      listener.callback.onSourceChosen(listener.source, "VTT", this.pin, this.secondPin);
   }
}
