/*
 * Fills a QuickAmountItem.ChildViewHolder's amount and background fields from its item view by id,
 * failing with the quoted field name if a view is missing or of the wrong type; unbind nulls them
 * again.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class QuickAmountItem$ChildViewHolder_ViewBinding implements Unbinder {
  private QuickAmountItem.ChildViewHolder target;

  public QuickAmountItem$ChildViewHolder_ViewBinding(QuickAmountItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, ViewIds.AMOUNT, "field 'amount'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, ViewIds.BACKGROUND, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickAmountItem.ChildViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.background = null;
  }
}
