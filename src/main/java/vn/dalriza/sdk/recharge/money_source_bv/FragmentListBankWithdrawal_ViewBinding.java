/*
 * Finds the RecyclerView of a FragmentListBankWithdrawal inside the given root view and stores it
 * on the fragment. findRequiredViewAsType throws if that view is absent or is not a RecyclerView.
 * unbind nulls the field and may run only once.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class FragmentListBankWithdrawal_ViewBinding implements Unbinder {
  private FragmentListBankWithdrawal target;

  public FragmentListBankWithdrawal_ViewBinding(FragmentListBankWithdrawal target, View source) {
    this.target = target;

    target.rcvListBank = Utils.findRequiredViewAsType(source, ViewIds.rcvListBank, "field 'rcvListBank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentListBankWithdrawal target = this.target;
    // Because target is cleared before the field is nulled, a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListBank = null;
  }
}
