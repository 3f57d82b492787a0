/*
 * Connects a PaymentAcceptance to its views. ButterKnife.bind(this) in setupWindow finds this
 * class by name and runs its constructor, which fills every annotated view field from source. It
 * also attaches click handlers that call sendRequest and close. unbind clears the fields and
 * handlers again.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class PaymentAcceptance_ViewBinding implements Unbinder {
  private PaymentAcceptance target;

  /**
   * Views carrying click listeners, kept so unbind can remove them.
   */
  private View viewSendBottom;

  private View viewClose;

  public PaymentAcceptance_ViewBinding(final PaymentAcceptance target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type.
    target.layoutParrent = Utils.findRequiredViewAsType(source, ViewIds.layout_parrent, "field 'layoutParrent'", RelativeLayout.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edt_amount, "field 'edtAmount'", MaterialEditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, ViewIds.edt_content, "field 'edtContent'", MaterialEditText.class);
    view = Utils.findRequiredView(source, ViewIds.btnSendBottom, "field 'btnSendBottom' and method 'sendRequest'");
    target.btnSendBottom = Utils.castView(view, ViewIds.btnSendBottom, "field 'btnSendBottom'", TextView.class);
    viewSendBottom = view;
    // Debounced so rapid repeat taps do not run sendRequest more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendRequest();
      }
    });
    target.tvBillcode = Utils.findRequiredViewAsType(source, ViewIds.tv_billcode, "field 'tvBillcode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, ViewIds.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, ViewIds.imageView, "field 'imageView'", ImageView.class);
    target.ivSd = Utils.findRequiredViewAsType(source, ViewIds.iv_sd, "field 'ivSd'", ImageView.class);
    // The close icon has no field; it is looked up only to attach the close handler.
    view = Utils.findRequiredView(source, ViewIds.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentAcceptance target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParrent = null;
    target.edtAmount = null;
    target.edtContent = null;
    target.btnSendBottom = null;
    target.tvBillcode = null;
    target.tvAddress = null;
    target.tvName = null;
    target.imageView = null;
    target.ivSd = null;

    // Removing the listeners releases the anonymous handlers, which hold the target.
    viewSendBottom.setOnClickListener(null);
    viewSendBottom = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
