/*
 * Looks up the six views of one deposit history row (amount, address, time, status, divider and
 * option icon) and assigns them to the holder. It throws if any view is missing or of the wrong
 * type.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class HomeDepositHistoryItem$ChildViewHolder_ViewBinding implements Unbinder {
  private HomeDepositHistoryItem.ChildViewHolder target;

  public HomeDepositHistoryItem$ChildViewHolder_ViewBinding(HomeDepositHistoryItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, ViewIds.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, ViewIds.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, ViewIds.status, "field 'status'", TextView.class);
    // The divider is bound as a plain View because the item only changes its visibility.
    target.divider = Utils.findRequiredView(source, ViewIds.divider, "field 'divider'");
    target.option = Utils.findRequiredViewAsType(source, ViewIds.option, "field 'option'", ImageView.class);
  }

  /**
   * Nulls all six fields. It throws if the bindings were already cleared, so it may run only once
   * per binding.
   */
  @Override
  public void unbind() {
    HomeDepositHistoryItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.address = null;
    target.time = null;
    target.status = null;
    target.divider = null;
    target.option = null;
  }
}
