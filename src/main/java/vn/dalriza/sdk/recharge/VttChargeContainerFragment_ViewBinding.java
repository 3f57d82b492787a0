package vn.dalriza.sdk.recharge;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.c_2;

public class VttChargeContainerFragment_ViewBinding implements Unbinder {
  private VttChargeContainerFragment target;

  public VttChargeContainerFragment_ViewBinding(VttChargeContainerFragment target, View source) {
    this.target = target;

    target.viewPager = c_2.c(source, ViewIds.viewPager, "field 'viewPager'", ViewPager.class);
    target.vLoading = c_2.b(source, ViewIds.vLoading, "field 'vLoading'");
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
