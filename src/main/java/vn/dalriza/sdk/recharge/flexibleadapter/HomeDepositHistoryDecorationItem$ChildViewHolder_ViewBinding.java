/*
 * Finds the required view that carries the decoration background and stores it in the holder's
 * view field, throwing if the layout does not have it. unbind clears the field and throws if it is
 * called a second time.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class HomeDepositHistoryDecorationItem$ChildViewHolder_ViewBinding implements Unbinder {
  private HomeDepositHistoryDecorationItem.ChildViewHolder target;

  public HomeDepositHistoryDecorationItem$ChildViewHolder_ViewBinding(HomeDepositHistoryDecorationItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, ViewIds.view, "field 'view'");
  }

  @Override
  public void unbind() {
    HomeDepositHistoryDecorationItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
