/*
 * Assigns VttChargeContainerFragment's viewPager and vLoading from the inflated layout, and Utils
 * fails if either view is absent or has the wrong type. unbind nulls both fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class VttChargeContainerFragment_ViewBinding implements Unbinder {
  private VttChargeContainerFragment target;

  public VttChargeContainerFragment_ViewBinding(VttChargeContainerFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.viewPager, "field 'viewPager'", ViewPager.class);
    target.vLoading = Utils.findRequiredView(source, ViewIds.vLoading, "field 'vLoading'");
  }

  @Override
  public void unbind() {
    VttChargeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.vLoading = null;
  }
}
