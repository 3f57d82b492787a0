/*
 * Connects the withdrawal screen's views to the fragment. The constructor looks up the amount
 * field and the limit label, failing if either is missing or of the wrong type, and sends clicks
 * on the send view to send() through a debouncing listener.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawalMoneyFragment_ViewBinding implements Unbinder {
  private WithdrawalMoneyFragment target;

  private View sendView;

  public WithdrawalMoneyFragment_ViewBinding(final WithdrawalMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edtAmount, "field 'edtAmount'", EditText.class);
    target.tvAmountMinMax = Utils.findRequiredViewAsType(source, ViewIds.tvAmountMinMax, "field 'tvAmountMinMax'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  /**
   * Nulls the two view fields and removes the click listener, so the fragment stops receiving
   * clicks.
   */
  @Override
  public void unbind() {
    WithdrawalMoneyFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAmount = null;
    target.tvAmountMinMax = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
