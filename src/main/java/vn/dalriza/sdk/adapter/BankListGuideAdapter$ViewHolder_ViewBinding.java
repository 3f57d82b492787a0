/*
 * Finds the required bank icon image view in the row view and stores it on the holder; unbind
 * clears it and the target reference, and any unbind after the first throws IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class BankListGuideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankListGuideAdapter.ViewHolder target;

  public BankListGuideAdapter$ViewHolder_ViewBinding(BankListGuideAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imv_icon = Utils.findRequiredViewAsType(source, ViewIds.imv_icon, "field 'imv_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankListGuideAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_icon = null;
  }
}
