/*
 * Connects QRVNPayInfoFragment's fields to the views of its inflated layout and sends taps on the
 * send button to its send method. The constructor looks up each view by its ViewIds constant and
 * fails at once if one is missing or of the wrong type. unbind nulls the fields, detaches the
 * listener and may run only once.
 */
package vn.dalriza.sdk.qrVNPay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class QRVNPayInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private QRVNPayInfoFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View sendButtonView;

  /**
   * Every lookup is a required one, so the layout passed as source must contain all fourteen
   * views, or construction throws with the quoted field name.
   */
  public QRVNPayInfoFragment_ViewBinding(final QRVNPayInfoFragment fragment, View source) {
    this.target = fragment;

    fragment.tvProviderName = Utils.findRequiredViewAsType(source, ViewIds.TV_PROVIDER_NAME, "field 'tvProviderName'", TextView.class);
    fragment.tvStoreName = Utils.findRequiredViewAsType(source, ViewIds.TV_STORE_NAME, "field 'tvStoreName'", TextView.class);
    fragment.tvStoreLabel = Utils.findRequiredViewAsType(source, ViewIds.TV_STORE_LABEL, "field 'tvStoreLabel'", TextView.class);
    fragment.tvBillCode = Utils.findRequiredViewAsType(source, ViewIds.TV_BILL_CODE, "field 'tvBillCode'", TextView.class);
    fragment.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.TV_AMOUNT, "field 'tvAmount'", TextView.class);
    fragment.loBillCode = Utils.findRequiredViewAsType(source, ViewIds.LO_BILL_CODE, "field 'loBillCode'", LinearLayout.class);
    fragment.loProviderName = Utils.findRequiredViewAsType(source, ViewIds.LO_PROVIDER_NAME, "field 'loProviderName'", LinearLayout.class);
    fragment.loStoreName = Utils.findRequiredViewAsType(source, ViewIds.LO_STORE_NAME, "field 'loStoreName'", LinearLayout.class);
    fragment.loStoreLabel = Utils.findRequiredViewAsType(source, ViewIds.LO_STORE_LABEL, "field 'loStoreLabel'", LinearLayout.class);
    fragment.loAmount = Utils.findRequiredViewAsType(source, ViewIds.AMOUNT_LAYOUT, "field 'loAmount'", LinearLayout.class);
    fragment.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.EDT_AMOUNT, "field 'edtAmount'", MaterialEditText.class);
    fragment.edtVoucher = Utils.findRequiredViewAsType(source, ViewIds.EDT_VOUCHER, "field 'edtVoucher'", MaterialEditText.class);
    fragment.edtNote = Utils.findRequiredViewAsType(source, ViewIds.EDT_NOTE, "field 'edtNote'", MaterialEditText.class);
    // Found untyped once, so the same view serves as the btnSend field and as the listener holder.
    View sendView = Utils.findRequiredView(source, ViewIds.BTN_SEND_QR, "field 'btnSend' and method 'send'");
    fragment.btnSend = Utils.castView(sendView, ViewIds.BTN_SEND_QR, "field 'btnSend'", TextView.class);
    this.sendButtonView = sendView;
    // Debounced, so a quick double tap calls send, and so starts the voucher check, only once.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.send();
      }
    });
  }

  /**
   * Clearing target first makes any further call throw before any field is touched.
   */
  @Override
  public void unbind() {
    QRVNPayInfoFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.tvProviderName = null;
    fragment.tvStoreName = null;
    fragment.tvStoreLabel = null;
    fragment.tvBillCode = null;
    fragment.tvAmount = null;
    fragment.loBillCode = null;
    fragment.loProviderName = null;
    fragment.loStoreName = null;
    fragment.loStoreLabel = null;
    fragment.loAmount = null;
    fragment.edtAmount = null;
    fragment.edtVoucher = null;
    fragment.edtNote = null;
    fragment.btnSend = null;

    // Detaching the listener stops a view that outlives the binding from calling send on a
    // fragment whose fields are now null.
    this.sendButtonView.setOnClickListener(null);
    this.sendButtonView = null;
  }
}
