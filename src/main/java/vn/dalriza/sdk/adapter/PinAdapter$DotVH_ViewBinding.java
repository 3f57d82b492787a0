/*
 * Finds the dot image of a PIN cell and stores it as ivDot on a PinAdapter.DotVH, then unbind
 * releases it. The constructor resolves the view, and unbind may run only once.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class PinAdapter$DotVH_ViewBinding implements Unbinder {
  private PinAdapter.DotVH target;

  public PinAdapter$DotVH_ViewBinding(PinAdapter.DotVH target, View source) {
    this.target = target;

    // Throws if the cell layout has no ImageView with this id.
    target.ivDot = Utils.findRequiredViewAsType(source, ViewIds.ivDot, "field 'ivDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    PinAdapter.DotVH target = this.target;
    // A repeated unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDot = null;
  }
}
