/*
 * Handles the button on a failed-transfer result screen by popping the top entry off the owning
 * fragment's back stack.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;

class CloseAction implements ImageSuccessFragment.ResultListener {

    CloseAction(TransferCallback outer) {
        this.outer = outer;
    }

    final TransferCallback outer;

    @Override
    public void onAction() {
        outer.outer.getFragmentManager().popBackStack();
    }
}
