/*
 * Connects InfoPackDataFragment's fields to views in the inflated layout and routes clicks on the
 * upgrade button to updatePackData. unbind reverses this and may run only once.
 */
package vn.dalriza.sdk.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoPackDataFragment_ViewBinding implements Unbinder {
  private InfoPackDataFragment target;

  private View viewSource;

  public InfoPackDataFragment_ViewBinding(final InfoPackDataFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'mWebView'", WebView.class);
    target.tvPackName = Utils.findRequiredViewAsType(source, ViewIds.tvPackName, "field 'tvPackName'", TextView.class);
    // The button is looked up once as a plain View, so the same reference can be cast into the
    // field, kept for unbind and given the click listener.
    view = Utils.findRequiredView(source, ViewIds.btnUpdatePack, "field 'btnUpdatePack' and method 'updatePackData'");
    target.btnUpdatePack = Utils.castView(view, ViewIds.btnUpdatePack, "field 'btnUpdatePack'", Button.class);
    viewSource = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap opens the notice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePackData();
      }
    });
  }

  @Override
  public void unbind() {
    InfoPackDataFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvPackName = null;
    target.btnUpdatePack = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
