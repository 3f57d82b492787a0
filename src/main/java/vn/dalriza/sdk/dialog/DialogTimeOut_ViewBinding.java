/*
 * Connects DialogTimeOut's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each view in the source view and stores it in the target, and unbind
 * drops the references. unbind can succeed only once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogTimeOut_ViewBinding implements Unbinder {
  private DialogTimeOut target;

  public DialogTimeOut_ViewBinding(DialogTimeOut target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a view is absent or has another
    // type, so a layout missing any of these six views fails at binding time.
    target.tvContent = Utils.findRequiredViewAsType(source, ViewIds.tvContent, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, ViewIds.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, ViewIds.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, ViewIds.viewLine, "field 'viewLine'");
    target.tvHotLine = Utils.findRequiredViewAsType(source, ViewIds.tvHotLine, "field 'tvHotLine'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogTimeOut target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.tvHotLine = null;
  }
}
