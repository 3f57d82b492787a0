/*
 * Binds VttWithdrawalFragment's layout and requires every view to exist with the right type. It
 * assigns the five view fields and attaches debouncing click listeners. The search-now text and
 * the map image are routed to onViewClicked; the two send buttons and the bank-list button are
 * routed to send. The clicked views are also kept in this object's own fields, because three of
 * them have no field on the fragment and unbind needs them to detach listeners. unbind clears the
 * fragment's fields, then removes every listener; a second call throws IllegalStateException.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VttWithdrawalFragment_ViewBinding implements Unbinder {
  private VttWithdrawalFragment target;

  private View tvSearchNow;

  private View ivMap;

  private View sendView;

  private View sendView2;

  private View listBankView;

  public VttWithdrawalFragment_ViewBinding(VttWithdrawalFragment target, View source) {
    this.target = target;

    View view;
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edtAmount, "field 'edtAmount'", EditText.class);
    target.tvAmountMinMax = Utils.findRequiredViewAsType(source, ViewIds.tvAmountMinMax, "field 'tvAmountMinMax'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, ViewIds.tvSearchNow, "field 'tvSearchNow' and method 'onViewClicked'");
    target.tvSearchNow = Utils.castView(view, ViewIds.tvSearchNow, "field 'tvSearchNow'", TextView.class);
    this.tvSearchNow = view;
    // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, and send adds its own
    // one-second guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ivMap, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, ViewIds.ivMap, "field 'ivMap'", ImageView.class);
    this.ivMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three send-type views are looked up only for their listeners. send tells them apart by
    // view id.
    view = Utils.findRequiredView(source, ViewIds.sendPrimary, "method 'send'");
    this.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.sendSecondary, "method 'send'");
    this.sendView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.selectBank, "method 'send'");
    this.listBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VttWithdrawalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAmount = null;
    target.tvAmountMinMax = null;
    target.webView = null;
    target.tvSearchNow = null;
    target.ivMap = null;

    // Listeners are detached through the binding's own references, which stay valid after the
    // fragment's fields were nulled above.
    this.tvSearchNow.setOnClickListener(null);
    this.tvSearchNow = null;
    this.ivMap.setOnClickListener(null);
    this.ivMap = null;
    this.sendView.setOnClickListener(null);
    this.sendView = null;
    this.sendView2.setOnClickListener(null);
    this.sendView2 = null;
    this.listBankView.setOnClickListener(null);
    this.listBankView = null;
  }
}
