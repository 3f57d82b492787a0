/*
 * Wires the detail dialog to its layout. Each annotated field is filled by a required lookup that
 * throws, naming the field or method, when its id is missing. The cancel, edit and close views get
 * listeners that call the dialog's matching methods. References to those three views are kept so
 * unbind can remove the listeners and drop every field.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the detail views, and wires cancel, edit and close through DebouncingOnClickListener.
 */
public class HomeDepositDetailDialog_ViewBinding implements Unbinder {
  private HomeDepositDetailDialog target;

  /**
   * Kept so unbind can detach listeners. The dialog holds a cancel field but no edit or close
   * view.
   */
  private View cancelView;

  private View editView;

  private View closeView;

  public HomeDepositDetailDialog_ViewBinding(HomeDepositDetailDialog target, View source) {
    this.target = target;

    View view;
    // The cancel view is looked up once and serves both as the target's field and as the click
    // source, which is why the message names both the field and the method.
    view = Utils.findRequiredView(source, ViewIds.cancelButton, "field 'cancel' and method 'cancel'");
    target.cancel = view;
    cancelView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread
    // re-enables it, which keeps a quick double tap from calling cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.detailAmount = Utils.findRequiredViewAsType(source, ViewIds.detailAmount, "field 'detailAmount'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, ViewIds.address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, ViewIds.status, "field 'status'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, ViewIds.message, "field 'message'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, ViewIds.time, "field 'time'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, ViewIds.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.transferFee = Utils.findRequiredViewAsType(source, ViewIds.transferFee, "field 'transferFee'", TextView.class);
    target.chargeFee = Utils.findRequiredViewAsType(source, ViewIds.chargeFee, "field 'chargeFee'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, ViewIds.total, "field 'total'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, ViewIds.buttonLayout, "field 'buttonLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, ViewIds.editButton, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.closeButton, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDepositDetailDialog target = this.target;
    // target is nulled on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.amount = null;
    target.detailAmount = null;
    target.address = null;
    target.status = null;
    target.message = null;
    target.time = null;
    target.phoneNumber = null;
    target.transferFee = null;
    target.chargeFee = null;
    target.total = null;
    target.buttonLayout = null;

    // Removing the listeners means these views no longer keep the dialog reachable after its view
    // is destroyed.
    cancelView.setOnClickListener(null);
    cancelView = null;
    editView.setOnClickListener(null);
    editView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
