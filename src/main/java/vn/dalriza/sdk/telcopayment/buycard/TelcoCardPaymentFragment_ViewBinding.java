/*
 * Connects TelcoCardPaymentFragment's two lists and its send button to views in the inflated
 * layout, and routes button clicks through a DebouncingOnClickListener to send(). unbind clears
 * the list fields and the click listener, so the fragment no longer holds those views.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.MyRecycleView;

public class TelcoCardPaymentFragment_ViewBinding implements Unbinder {
  private TelcoCardPaymentFragment target;

  private View viewSend;

  public TelcoCardPaymentFragment_ViewBinding(final TelcoCardPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.rcvListAmount = Utils.findRequiredViewAsType(source, ViewIds.LIST_AMOUNT, "field 'rcvListAmount'", MyRecycleView.class);
    target.rcvListProvider = Utils.findRequiredViewAsType(source, ViewIds.LIST_PROVIDER, "field 'rcvListProvider'", MyRecycleView.class);
    // The button view is kept in viewSend so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, ViewIds.BUTTON_SEND, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    TelcoCardPaymentFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListAmount = null;
    target.rcvListProvider = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
