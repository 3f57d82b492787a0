package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;

class TransferMobileFragment$TransferFeeCallback$CloseFragmentAction implements ImageSuccessFragment.ResultListener {
   final TransferMobileFragment$TransferFeeCallback parent;

   TransferMobileFragment$TransferFeeCallback$CloseFragmentAction(TransferMobileFragment$TransferFeeCallback parent) {
      this.parent = parent;
   }

   /**
    * Failure-screen action: it only calls popBackStack() on the fragment manager and opens nothing else
    */
   @Override
   public void onAction() {
      this.parent.fragment.getFragmentManager().popBackStack();
   }
}
