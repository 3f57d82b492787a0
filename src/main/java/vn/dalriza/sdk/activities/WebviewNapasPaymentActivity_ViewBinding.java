/*
 * Binds the payment activity's required web view from the source view into its field on
 * construction; unbind clears the field and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package vn.dalriza.sdk.activities;

import android.view.View;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.MyWebView;

import butterknife.internal.Utils;

public class WebviewNapasPaymentActivity_ViewBinding implements Unbinder {
  private WebviewNapasPaymentActivity target;

  public WebviewNapasPaymentActivity_ViewBinding(WebviewNapasPaymentActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", MyWebView.class);
  }

  @Override
  public void unbind() {
    WebviewNapasPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
