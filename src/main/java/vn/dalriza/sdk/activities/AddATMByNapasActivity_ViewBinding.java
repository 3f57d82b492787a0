/*
 * Binds the activity's WebView field to the inflated layout and clears it in unbind. A missing or
 * wrongly typed view throws at bind time, and a second unbind throws IllegalStateException.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class AddATMByNapasActivity_ViewBinding implements Unbinder {
  private AddATMByNapasActivity target;

  public AddATMByNapasActivity_ViewBinding(AddATMByNapasActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, ViewIds.WEB_VIEW, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AddATMByNapasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
