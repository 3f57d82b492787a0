package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;

class TransferMobileFragment$TransferMobileCallback$CloseFragmentAction implements ImageSuccessFragment.ResultListener {
   final TransferMobileCallback parent;

   TransferMobileFragment$TransferMobileCallback$CloseFragmentAction(TransferMobileCallback parent) {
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
