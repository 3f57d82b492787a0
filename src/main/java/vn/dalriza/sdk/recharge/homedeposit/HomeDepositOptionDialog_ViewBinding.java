/*
 * Binds the option sheet's views to its fields: edit, cancel, amount, address and status. The edit
 * and cancel views are also wired to the sheet's `edit` and `cancel` methods through debouncing
 * listeners. Those two views are kept in this binding so `unbind` can detach their listeners.
 * `unbind` nulls all five fields on the dialog and the stored references. It must be called only
 * once, after the constructor; a second call throws.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class HomeDepositOptionDialog_ViewBinding implements Unbinder {
  private HomeDepositOptionDialog target;

  private View viewEdit;

  private View viewCancel;

  public HomeDepositOptionDialog_ViewBinding(final HomeDepositOptionDialog target, View source) {
    this.target = target;

    View view;
    // The same view serves as the `edit` field, which `bindData` shows or hides, and as the click
    // target, so one lookup fills both.
    view = Utils.findRequiredView(source, ViewIds.edit, "field 'edit' and method 'edit'");
    target.edit = view;
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener drops rapid repeat taps, so the option is reported at most once
        // before the sheet dismisses.
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, ViewIds.address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, ViewIds.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDepositOptionDialog target = this.target;
    // A repeated `unbind` fails fast because `target` was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.cancel = null;
    target.amount = null;
    target.address = null;
    target.status = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
