/*
 * ButterKnife binding for DialogEPassNew. The constructor fills the dialog's three TextView fields
 * from the source view and sends taps on the confirm view to onViewClicked; unbind reverses both.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogEPassNew_ViewBinding implements Unbinder {
  private DialogEPassNew target;

  private View view;

  public DialogEPassNew_ViewBinding(final DialogEPassNew target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is absent, so the layout must contain tvConfirm. The view
    // is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, ViewIds.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, ViewIds.tvConfirm, "field 'tvConfirm'", TextView.class);
    this.view = view;
    // DebouncingOnClickListener drops taps that arrive right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogEPassNew target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.tvConfirm = null;

    view.setOnClickListener(null);
    view = null;
  }
}
