/*
 * Finds the single FormItemViewHorizontal2 of an ItemInfoQR holder by id; unbind nulls it and
 * throws if called twice.
 */
package vn.dalriza.sdk.model;

import android.view.View;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.widget.FormItemViewHorizontal2;

import butterknife.internal.Utils;

public final class ItemInfoQR$ChildViewHolder_ViewBinding implements Unbinder {
  private ItemInfoQR.ChildViewHolder target;

  public ItemInfoQR$ChildViewHolder_ViewBinding(ItemInfoQR.ChildViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when fivInfo is missing from the layout or is not a
    // FormItemViewHorizontal2.
    target.fivInfo = Utils.findRequiredViewAsType(source, ViewIds.fivInfo, "field 'fivInfo'", FormItemViewHorizontal2.class);
  }

  @Override
  public void unbind() {
    ItemInfoQR.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fivInfo = null;
  }
}
