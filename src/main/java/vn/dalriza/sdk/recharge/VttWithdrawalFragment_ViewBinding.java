package vn.dalriza.sdk.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.b_2;
import y1.c_2;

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
    target.edtAmount = c_2.c(source, ViewIds.edtAmount, "field 'edtAmount'", EditText.class);
    target.tvAmountMinMax = c_2.c(source, ViewIds.tvAmountMinMax, "field 'tvAmountMinMax'", TextView.class);
    target.webView = c_2.c(source, ViewIds.webView, "field 'webView'", WebView.class);
    view = c_2.b(source, ViewIds.tvSearchNow, "field 'tvSearchNow' and method 'onViewClicked'");
    target.tvSearchNow = c_2.a(view, ViewIds.tvSearchNow, "field 'tvSearchNow'", TextView.class);
    this.tvSearchNow = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(source, ViewIds.ivMap, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = c_2.a(view, ViewIds.ivMap, "field 'ivMap'", ImageView.class);
    this.ivMap = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(source, ViewIds.sendPrimary, "method 'send'");
    this.sendView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.send(p0);
      }
    });
    view = c_2.b(source, ViewIds.sendSecondary, "method 'send'");
    this.sendView2 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.send(p0);
      }
    });
    view = c_2.b(source, ViewIds.selectBank, "method 'send'");
    this.listBankView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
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
