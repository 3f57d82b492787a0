/*
 * Connects PackageInfoFragment's view pager field to the view_pager view, and clears that field
 * again on unbind.
 */
package vn.dalriza.sdk.telcopayment.changedatapackage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class PackageInfoFragment_ViewBinding implements Unbinder {
  private PackageInfoFragment target;

  public PackageInfoFragment_ViewBinding(PackageInfoFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PackageInfoFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
