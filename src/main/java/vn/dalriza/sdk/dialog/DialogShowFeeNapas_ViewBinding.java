/*
 * Binds DialogShowFeeNapas to its layout. The three form rows and the save checkbox go into the
 * target's fields. The cancel and continue buttons are only located, to attach click listeners
 * that call cancel and conmmit. A missing view or a view of the wrong type fails during
 * construction, and unbind clears the fields and listeners exactly once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.FormItemView;

public class DialogShowFeeNapas_ViewBinding implements Unbinder {
  private DialogShowFeeNapas target;

  private View btnCancelView;

  private View btnContinueView;

  @UiThread
  public DialogShowFeeNapas_ViewBinding(final DialogShowFeeNapas target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a FormItemView, naming
    // the field in the message.
    target.fivInterest = Utils.findRequiredViewAsType(source, ViewIds.fivInterest, "field 'fivInterest'", FormItemView.class);
    target.fivFee = Utils.findRequiredViewAsType(source, ViewIds.fivFee, "field 'fivFee'", FormItemView.class);
    target.fivTotalAmount = Utils.findRequiredViewAsType(source, ViewIds.fivTotalAmount, "field 'fivTotalAmount'", FormItemView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, ViewIds.cbSave, "field 'cbSave'", CheckBox.class);
    // The button is not stored on the target; btnCancelView keeps it only so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, ViewIds.btnCancel, "method 'cancel'");
    btnCancelView = view;
    // Debouncing suppresses a repeat tap that arrives before the main thread resets it, so cancel
    // and dismiss run once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnContinue, "method 'conmmit'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conmmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShowFeeNapas target = this.target;
    if (target == null) {
      // A second unbind throws because the first one already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fivInterest = null;
    target.fivFee = null;
    target.fivTotalAmount = null;
    target.cbSave = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
