/*
 * Connects a PaymentAcceptanceNew to its inflated views. The constructor stores each required view
 * from source in the target's fields and routes send-button clicks to sendRequest; unbind undoes
 * all of this.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class PaymentAcceptanceNew_ViewBinding implements Unbinder {
  private PaymentAcceptanceNew target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewSendBottom;

  public PaymentAcceptanceNew_ViewBinding(final PaymentAcceptanceNew target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edt_amount, "field 'edtAmount'", MaterialEditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, ViewIds.edt_content, "field 'edtContent'", MaterialEditText.class);
    view = Utils.findRequiredView(source, ViewIds.btnSendBottom, "field 'btnSendBottom' and method 'sendRequest'");
    target.btnSendBottom = Utils.castView(view, ViewIds.btnSendBottom, "field 'btnSendBottom'", TextView.class);
    viewSendBottom = view;
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so one tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendRequest();
      }
    });
    target.scrollContent = Utils.findRequiredViewAsType(source, ViewIds.scroll_content, "field 'scrollContent'", NestedScrollView.class);
    target.lvInfo = Utils.findRequiredViewAsType(source, ViewIds.lv_info, "field 'lvInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentAcceptanceNew target = this.target;
    // A second unbind throws. Clearing the fields and the listener leaves the views with no
    // reference to the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAmount = null;
    target.edtContent = null;
    target.btnSendBottom = null;
    target.scrollContent = null;
    target.lvInfo = null;

    viewSendBottom.setOnClickListener(null);
    viewSendBottom = null;
  }
}
