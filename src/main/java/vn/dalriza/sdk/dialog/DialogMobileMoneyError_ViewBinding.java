/*
 * Links the five view fields of DialogMobileMoneyError to views found by id. Clicks on the close
 * and confirm views both go to onViewClicked, which tells them apart by view id. Both clickable
 * views are kept so that unbind can remove their listeners after nulling the fields. unbind may
 * run only once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogMobileMoneyError_ViewBinding implements Unbinder {
  private DialogMobileMoneyError target;

  private View closeView;
  private View confirmView;

  public DialogMobileMoneyError_ViewBinding(final DialogMobileMoneyError target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, ViewIds.txt_message, "field 'txtMessage'", TextView.class);
    View view = Utils.findRequiredView(source, ViewIds.tv_close, "field 'tvClose' and method 'onViewClicked'");
    // castView checks that the view found for this id really is a TextView.
    target.tvClose = Utils.castView(view, ViewIds.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes right after another, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, ViewIds.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, ViewIds.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogMobileMoneyError target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.tvClose = null;
    target.tvConfirm = null;
    target.line = null;
    target.tvTitle = null;

    // Removing the listeners drops their hold on the target dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
