/*
 * Assigns the title and value text views of an info row's view holder from its item view, and
 * clears them on `unbind`. Calling `unbind` twice throws.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public final class HomeDepositInfoItem$ChildViewHolder_ViewBinding implements Unbinder {
  private HomeDepositInfoItem.ChildViewHolder target;

  public HomeDepositInfoItem$ChildViewHolder_ViewBinding(HomeDepositInfoItem.ChildViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the row layout lacks either id or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, ViewIds.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDepositInfoItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
