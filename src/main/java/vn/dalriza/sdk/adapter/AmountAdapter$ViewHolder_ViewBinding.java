/*
 * Looks up the required amount text view in the row view and assigns it to the holder on
 * construction; unbind nulls it and the target, so only the first unbind succeeds and later calls
 * throw IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class AmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmountAdapter.ViewHolder target;

  public AmountAdapter$ViewHolder_ViewBinding(AmountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    AmountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
  }
}
