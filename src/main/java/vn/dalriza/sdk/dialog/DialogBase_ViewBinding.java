/*
 * Connects DialogBase's view fields to the views under a given root and sends clicks on confirm,
 * cancel and hotline to onViewClicked. unbind undoes all of it. The constructor throws if a
 * required id is missing or has the wrong type. Each clickable view is kept in its own field so
 * unbind can remove its listener, and a second unbind throws IllegalStateException.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogBase_ViewBinding implements Unbinder {
  private DialogBase target;

  /**
   * Kept so unbind can still reach this view after the target's fields are cleared.
   */
  private View confirmView;

  private View cancelView;

  private View hotLineView;

  public DialogBase_ViewBinding(DialogBase target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // viewLine is only a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tvHotLine, "field 'tvHotLine' and method 'onViewClicked'");
    target.tvHotLine = Utils.castView(view, R.id.tvHotLine, "field 'tvHotLine'", TextView.class);
    hotLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogBase target = this.target;
    // The first call nulls target, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.tvHotLine = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // callbacks.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    hotLineView.setOnClickListener(null);
    hotLineView = null;
  }
}
