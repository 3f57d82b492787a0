/*
 * Connects TelcoDataPaymentFragment's fields to the views in its root view, and wires two text
 * views to its myPackage and buyMore handlers. The constructor looks up every view by id and fails
 * if any is missing, so the layout must contain all nine ids. The two clickable views are also
 * kept here, because unbind has to reach them again to remove their listeners after it clears the
 * fragment's fields.
 */
package vn.dalriza.sdk.telcopayment.buydata;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.dalriza.sdk.ViewIds;

public class TelcoDataPaymentFragment_ViewBinding implements Unbinder {
  private TelcoDataPaymentFragment target;

  private View viewTvMyPackage;

  private View viewTvBuyMore;

  public TelcoDataPaymentFragment_ViewBinding(final TelcoDataPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.tvNamePackage = Utils.findRequiredViewAsType(source, ViewIds.tv_name_package, "field 'tvNamePackage'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvValue = Utils.findRequiredViewAsType(source, ViewIds.tv_value, "field 'tvValue'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, ViewIds.tv_remain, "field 'tvRemain'", TextView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the plain
    // View in hand. The click listener is set on it and it is stored for unbind.
    view = Utils.findRequiredView(source, ViewIds.tv_my_package, "field 'tvMyPackage' and method 'myPackage'");
    target.tvMyPackage = Utils.castView(view, ViewIds.tv_my_package, "field 'tvMyPackage'", TextView.class);
    viewTvMyPackage = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one is handled, so a
    // double tap calls myPackage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myPackage();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_buy_more, "field 'tvBuyMore' and method 'buyMore'");
    target.tvBuyMore = Utils.castView(view, ViewIds.tv_buy_more, "field 'tvBuyMore'", TextView.class);
    viewTvBuyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyMore();
      }
    });
    target.tv_note_campain = Utils.findRequiredViewAsType(source, ViewIds.tv_note_campain, "field 'tv_note_campain'", TextView.class);
    target.divider = Utils.findRequiredView(source, ViewIds.divider, "field 'divider'");
    target.tabs = Utils.findRequiredViewAsType(source, ViewIds.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TelcoDataPaymentFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePackage = null;
    target.viewPager = null;
    target.tvValue = null;
    target.tvRemain = null;
    target.tvMyPackage = null;
    target.tvBuyMore = null;
    target.tv_note_campain = null;
    target.divider = null;
    target.tabs = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment. A
    // view that outlives the binding then no longer keeps the fragment reachable or calls into it.
    viewTvMyPackage.setOnClickListener(null);
    viewTvMyPackage = null;
    viewTvBuyMore.setOnClickListener(null);
    viewTvBuyMore = null;
  }
}
