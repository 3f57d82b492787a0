/*
 * Assigns the title, content and contract views and both buttons from the given root. Cancel is
 * routed to onClickCancel and confirm to onClickConfirm, each through a debouncing listener. The
 * constructor throws if any id is missing or has the wrong type. unbind nulls every field and
 * listener once and throws on a second call.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogConfirmNewFragment_ViewBinding implements Unbinder {
  private DialogConfirmNewFragment target;

  /**
   * Both button views are kept so unbind can clear their listeners after the target's fields are
   * nulled.
   */
  private View cancelView;

  private View confirmView;

  public DialogConfirmNewFragment_ViewBinding(DialogConfirmNewFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvConfirmTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvConfirmContent, "field 'tvContent'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tvContract, "field 'tvContract'", TextView.class);
    // One lookup serves both the field assignment and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickCancel'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    cancelView = view;
    // Drops rapid repeat taps so cancel is handled once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClickConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogConfirmNewFragment target = this.target;
    // target is nulled on the first call, so a repeat call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvContract = null;
    target.btn_cancel = null;
    target.btn_confirm = null;

    // Clearing the listeners stops the views from keeping the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
