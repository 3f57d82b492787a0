/*
 * ButterKnife binding for DialogFilterAccount. The constructor fills its three TextView fields and
 * sends taps on the change-money-source, update-info and close views to onViewClicked, which tells
 * them apart by id; unbind undoes both.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogFilterAccount_ViewBinding implements Unbinder {
  private DialogFilterAccount target;

  /**
   * view, view1 and view2 keep the three clickable views so unbind can remove their listeners.
   */
  private View view;

  private View view1;

  private View view2;

  public DialogFilterAccount_ViewBinding(final DialogFilterAccount target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout.
    target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.tv_change_money_source, "field 'tvChangeMoneySource' and method 'onViewClicked'");
    target.tvChangeMoneySource = Utils.castView(view, ViewIds.tv_change_money_source, "field 'tvChangeMoneySource'", TextView.class);
    this.view = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after one just handled, so a
    // double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_update_info, "field 'tvUpdateInfo' and method 'onViewClicked'");
    target.tvUpdateInfo = Utils.castView(view, ViewIds.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    this.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view gets only a click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, ViewIds.iv_close, "method 'onViewClicked'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFilterAccount target = this.target;
    // Clearing target first makes any later unbind call throw; the fields and listeners are then
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvChangeMoneySource = null;
    target.tvUpdateInfo = null;

    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
