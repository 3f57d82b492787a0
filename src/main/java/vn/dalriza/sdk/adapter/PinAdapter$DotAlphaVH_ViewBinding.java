/*
 * Finds the dot image of a PIN cell and stores it as ivDotAlpha on a PinAdapter.DotAlphaVH, then
 * unbind clears it. The view is looked up with ViewIds.ivDot, the same id DotVH uses.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class PinAdapter$DotAlphaVH_ViewBinding implements Unbinder {
  private PinAdapter.DotAlphaVH target;

  public PinAdapter$DotAlphaVH_ViewBinding(PinAdapter.DotAlphaVH target, View source) {
    this.target = target;

    // Sharing the ivDot id lets faded-dot and full-dot holders use the same itemPinDot layout.
    target.ivDotAlpha = Utils.findRequiredViewAsType(source, ViewIds.ivDot, "field 'ivDotAlpha'", ImageView.class);
  }

  @Override
  public void unbind() {
    PinAdapter.DotAlphaVH target = this.target;
    // Throws on a second call, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDotAlpha = null;
  }
}
