/*
 * Looks up the required FrameLayout in the given root view and stores it in VttChargeContainer's
 * frameLayout field. unbind clears that field and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class VttChargeContainer_ViewBinding implements Unbinder {
  private VttChargeContainer target;

  public VttChargeContainer_ViewBinding(VttChargeContainer target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, ViewIds.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VttChargeContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
