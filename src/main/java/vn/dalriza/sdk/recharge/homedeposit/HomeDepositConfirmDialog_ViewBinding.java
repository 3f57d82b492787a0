/*
 * Connects the confirm dialog's annotated fields to views in the inflated layout, and clears them
 * again on unbind. Every lookup is required, so a layout missing one of these ids makes
 * construction throw, and the message names the field.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class HomeDepositConfirmDialog_ViewBinding implements Unbinder {
  private HomeDepositConfirmDialog target;

  public HomeDepositConfirmDialog_ViewBinding(HomeDepositConfirmDialog target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.amountInWord = Utils.findRequiredViewAsType(source, ViewIds.amountInWord, "field 'amountInWord'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, ViewIds.content, "field 'content'", TextView.class);
    target.confirm = Utils.findRequiredView(source, ViewIds.confirmButton, "field 'confirm'");
    target.cancel = Utils.findRequiredView(source, ViewIds.cancelButton, "field 'cancel'");
  }

  @Override
  public void unbind() {
    HomeDepositConfirmDialog target = this.target;
    // The first call nulls target, so any repeat call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.amountInWord = null;
    target.content = null;
    target.confirm = null;
    target.cancel = null;
  }
}
