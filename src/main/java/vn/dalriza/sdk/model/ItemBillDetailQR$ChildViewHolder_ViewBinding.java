/*
 * Finds the four FormItemViewHorizontal2 rows of an ItemBillDetailQR holder by id and assigns them
 * to its fields, with no click handling. unbind nulls the fields and throws if it is called a
 * second time.
 */
package vn.dalriza.sdk.model;

import android.view.View;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.widget.FormItemViewHorizontal2;

import butterknife.internal.Utils;

public final class ItemBillDetailQR$ChildViewHolder_ViewBinding implements Unbinder {
  private ItemBillDetailQR.ChildViewHolder target;

  public ItemBillDetailQR$ChildViewHolder_ViewBinding(ItemBillDetailQR.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type, so the layout must contain all four rows.
    target.tvServiceGroup = Utils.findRequiredViewAsType(source, ViewIds.tvServiceGroup, "field 'tvServiceGroup'", FormItemViewHorizontal2.class);
    target.tvTransactionCode = Utils.findRequiredViewAsType(source, ViewIds.tvTransactionCode, "field 'tvTransactionCode'", FormItemViewHorizontal2.class);
    target.tvTransactionDate = Utils.findRequiredViewAsType(source, ViewIds.tvTransactionDate, "field 'tvTransactionDate'", FormItemViewHorizontal2.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, ViewIds.tvTotal, "field 'tvTotal'", FormItemViewHorizontal2.class);
  }

  @Override
  public void unbind() {
    ItemBillDetailQR.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceGroup = null;
    target.tvTransactionCode = null;
    target.tvTransactionDate = null;
    target.tvTotal = null;
  }
}
