/*
 * Finds the two text views of the newer info row and stores them on an
 * InfoSuccessAdapterNew.ViewHolder, then lets unbind clear them. The constructor fills the fields,
 * and unbind nulls them once.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class InfoSuccessAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private InfoSuccessAdapterNew.ViewHolder target;

  public InfoSuccessAdapterNew$ViewHolder_ViewBinding(InfoSuccessAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout that lacks either id, or has a view of another type, makes
    // findRequiredViewAsType throw while the holder is built.
    target.tvSub = Utils.findRequiredViewAsType(source, ViewIds.tvSub, "field 'tvSub'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, ViewIds.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSuccessAdapterNew.ViewHolder target = this.target;
    // Calling unbind twice throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSub = null;
    target.tvText = null;
  }
}
