/*
 * Binds the header holder's title TextView from the inflated view, throwing if it is missing or
 * not a TextView. unbind clears it again and throws if it is called a second time.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class HomeDepositHistoryTitleItem$ExpandableHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder target;

  public HomeDepositHistoryTitleItem$ExpandableHeaderViewHolder_ViewBinding(HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
