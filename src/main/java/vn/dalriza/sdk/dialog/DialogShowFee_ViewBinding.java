/*
 * Binds DialogShowFee to its layout. The total and fee rows, the divider, both buttons and the
 * back-card container are stored on the target, and the two buttons also get click listeners that
 * call cancel and conmmit. Binding runs on the UI thread right after inflation. Any required view
 * that is absent, or of the wrong type, throws with a message naming the field; unbind nulls every
 * bound field, detaches both listeners and may run only once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.FormItemViewVertical;

public class DialogShowFee_ViewBinding implements Unbinder {
  private DialogShowFee target;

  private View btnCancelView;

  private View btnContinueView;

  @UiThread
  public DialogShowFee_ViewBinding(final DialogShowFee target, View source) {
    this.target = target;

    View view;
    target.dialogShowTotalamount = Utils.findRequiredViewAsType(source, ViewIds.dialogShowTotalamount, "field 'dialogShowTotalamount'", FormItemViewVertical.class);
    target.dialogShowFee = Utils.findRequiredViewAsType(source, ViewIds.dialogShowFee, "field 'dialogShowFee'", FormItemViewVertical.class);
    target.divider = Utils.findRequiredView(source, ViewIds.divider, "field 'divider'");
    // The same looked-up view fills the btnCancel field and carries the click handler, so the id
    // is searched once and then cast to TextView.
    view = Utils.findRequiredView(source, ViewIds.btnCancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, ViewIds.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener ignores a second tap before the main thread resets it, so cancel
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnContinue, "field 'btnContinue' and method 'conmmit'");
    target.btnContinue = Utils.castView(view, ViewIds.btnContinue, "field 'btnContinue'", TextView.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conmmit();
      }
    });
    target.backCardContainer = Utils.findRequiredViewAsType(source, ViewIds.back_card_container, "field 'backCardContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShowFee target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is set to null first so that any later unbind call throws instead of clearing a
    // second time.
    this.target = null;

    target.dialogShowTotalamount = null;
    target.dialogShowFee = null;
    target.divider = null;
    target.btnCancel = null;
    target.btnContinue = null;
    target.backCardContainer = null;

    // Removing the listeners stops the views from referencing the dialog through the anonymous
    // listener classes.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
