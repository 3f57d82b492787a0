/*
 * ButterKnife binding for DialogGoToApp. It fills tvContent and sends taps on the go-to-app view
 * to onViewClicked; unbind clears both.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogGoToApp_ViewBinding implements Unbinder {
  private DialogGoToApp target;

  private View view;

  public DialogGoToApp_ViewBinding(final DialogGoToApp target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'tvContent'", TextView.class);
    // No field of the dialog holds this view, so it is kept in this.view only to remove its
    // listener on unbind; a missing id throws.
    view = Utils.findRequiredView(source, ViewIds.tv_go_to_app, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogGoToApp target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    view.setOnClickListener(null);
    view = null;
  }
}
