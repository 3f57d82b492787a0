/*
 * Wires AddMasterCardActivity to its layout: the constructor finds the required WebView in the
 * source view and stores it in the activity, and unbind clears it again.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class AddMasterCardActivity_ViewBinding implements Unbinder {
  private AddMasterCardActivity target;

  public AddMasterCardActivity_ViewBinding(AddMasterCardActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AddMasterCardActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
