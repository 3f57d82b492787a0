/*
 * Connects an AmountAdapter.ViewHolder's tvAmount field to the TextView with id
 * ViewIds.TEXT_AMOUNT inside the row view, and clears that field on unbind.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class AmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmountAdapter.ViewHolder target;

  public AmountAdapter$ViewHolder_ViewBinding(AmountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.TEXT_AMOUNT, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    AmountAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
  }
}
