/*
 * ButterKnife binding for DialogGoToLogin. It fills tvContent and sends taps on the register-user
 * and confirm views to onViewClicked, which tells them apart by id; unbind undoes this.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogGoToLogin_ViewBinding implements Unbinder {
  private DialogGoToLogin target;

  /**
   * view and view1 hold the two clickable views only so unbind can remove their listeners.
   */
  private View view;

  private View view1;

  public DialogGoToLogin_ViewBinding(final DialogGoToLogin target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tvContent, "field 'tvContent'", TextView.class);
    // Required lookups throw if an id is missing from the layout.
    view = Utils.findRequiredView(source, ViewIds.tvRegisterUser, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tvConfirm, "method 'onViewClicked'");
    this.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogGoToLogin target = this.target;
    // Clearing target makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
