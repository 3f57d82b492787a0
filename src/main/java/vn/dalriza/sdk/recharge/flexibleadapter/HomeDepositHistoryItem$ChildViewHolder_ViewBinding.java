package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.c_2;

/**
 * Binds the six row views. unbind() nulls each one, and a second unbind throws.
 */
public final class HomeDepositHistoryItem$ChildViewHolder_ViewBinding implements Unbinder {
  private HomeDepositHistoryItem.ChildViewHolder target;

  public HomeDepositHistoryItem$ChildViewHolder_ViewBinding(HomeDepositHistoryItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.amount = c_2.c(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.address = c_2.c(source, ViewIds.address, "field 'address'", TextView.class);
    target.time = c_2.c(source, ViewIds.time, "field 'time'", TextView.class);
    target.status = c_2.c(source, ViewIds.status, "field 'status'", TextView.class);
    // The divider is kept as a plain View because only its visibility is changed.
    target.divider = c_2.b(source, ViewIds.divider, "field 'divider'");
    target.option = c_2.c(source, ViewIds.option, "field 'option'", ImageView.class);
  }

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
