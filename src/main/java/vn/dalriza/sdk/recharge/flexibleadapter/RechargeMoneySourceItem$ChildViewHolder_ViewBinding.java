/*
 * Fills the recyclerView field of a RechargeMoneySourceItem.ChildViewHolder from its item view by
 * id, failing with the quoted field name if it is missing or not a RecyclerView. unbind nulls the
 * field and clears target, so a second call throws.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class RechargeMoneySourceItem$ChildViewHolder_ViewBinding implements Unbinder {
  private RechargeMoneySourceItem.ChildViewHolder target;

  public RechargeMoneySourceItem$ChildViewHolder_ViewBinding(
      RechargeMoneySourceItem.ChildViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.RECYCLER_VIEW, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeMoneySourceItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
