/*
 * Fills a RechargeDirectItem.ChildViewHolder's cardNumber text view and copy view from its item
 * view by id, failing with the quoted field name if one is missing; copy is kept as a plain View,
 * so any view type works. unbind nulls both and throws if called twice.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class RechargeDirectItem$ChildViewHolder_ViewBinding implements Unbinder {
  private RechargeDirectItem.ChildViewHolder target;

  public RechargeDirectItem$ChildViewHolder_ViewBinding(RechargeDirectItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.cardNumber = Utils.findRequiredViewAsType(source, ViewIds.CARD_NUMBER, "field 'cardNumber'", TextView.class);
    target.copy = Utils.findRequiredView(source, ViewIds.COPY, "field 'copy'");
  }

  @Override
  public void unbind() {
    RechargeDirectItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.copy = null;
  }
}
