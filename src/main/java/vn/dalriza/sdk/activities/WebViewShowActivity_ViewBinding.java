/*
 * Binds WebViewShowActivity's web view and toolbar from the source view and clears both on unbind.
 * Each lookup fails if its view is absent or of the wrong type. unbind may run only once, because
 * it nulls target.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

public class WebViewShowActivity_ViewBinding implements Unbinder {
  private WebViewShowActivity target;

  public WebViewShowActivity_ViewBinding(WebViewShowActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.web_view, "field 'mWebView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebViewShowActivity target = this.target;
    // Calling unbind again after the first clear throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.toolbar = null;
  }
}
