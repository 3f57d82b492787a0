/*
 * Positive-button handler for the insufficient-balance dialog built in
 * ExternalPaymentCallback.onError. It pushes a new TelcoCardPaymentFragment, titled with
 * StringIds2.buyCardTitle, onto the hosting MainFragmentActivity, and uses the callback only to
 * reach the payment fragment's activity.
 */
package vn.dalriza.sdk.payment.telcopayment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.peltarix.model.ItemCatalog;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.telcopayment.buycard.TelcoCardPaymentFragment;

class BuyCardClickListener implements MaterialDialog.SingleButtonCallback {
    final ExternalPaymentCallback callback;
    BuyCardClickListener(ExternalPaymentCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        TelcoCardPaymentFragment fm = new TelcoCardPaymentFragment();
        ((MainFragmentActivity) callback.fragment.getActivity()).addFragment(new ItemCatalog(StringIds2.buyCardTitle, 1), fm);
    }
}
