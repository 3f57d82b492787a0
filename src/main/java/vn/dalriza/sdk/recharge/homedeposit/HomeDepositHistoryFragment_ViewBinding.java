/*
 * Assigns the history list and its empty-state view from an inflated layout to the fragment's
 * fields, and clears both on `unbind`. A second `unbind` call throws.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class HomeDepositHistoryFragment_ViewBinding implements Unbinder {
  private HomeDepositHistoryFragment target;

  public HomeDepositHistoryFragment_ViewBinding(HomeDepositHistoryFragment target, View source) {
    this.target = target;

    target.listHistory = Utils.findRequiredViewAsType(source, ViewIds.listHistory, "field 'listHistory'", RecyclerView.class);
    target.emptyWarning = Utils.findRequiredView(source, ViewIds.emptyWarning, "field 'emptyWarning'");
  }

  @Override
  public void unbind() {
    HomeDepositHistoryFragment target = this.target;
    // The first `unbind` nulls `target`, so a repeated call is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHistory = null;
    target.emptyWarning = null;
  }
}
