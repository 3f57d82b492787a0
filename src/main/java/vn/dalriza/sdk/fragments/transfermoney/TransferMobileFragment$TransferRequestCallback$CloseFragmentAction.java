package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;

class TransferMobileFragment$TransferRequestCallback$CloseFragmentAction implements ImageSuccessFragment.ResultListener {
   final TransferMobileFragment$TransferRequestCallback parent;

   TransferMobileFragment$TransferRequestCallback$CloseFragmentAction(TransferMobileFragment$TransferRequestCallback parent) {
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
