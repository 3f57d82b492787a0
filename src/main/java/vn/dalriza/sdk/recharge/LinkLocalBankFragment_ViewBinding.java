/*
 * Binds the local-bank fragment's list, search box and not-found layout from an inflated layout;
 * it sets no click listeners, so unbind only nulls those three fields.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class LinkLocalBankFragment_ViewBinding implements Unbinder {
  private LinkLocalBankFragment target;

  public LinkLocalBankFragment_ViewBinding(LinkLocalBankFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // type.
    target.listBank = Utils.findRequiredViewAsType(source, ViewIds.listBank, "field 'listBank'", RecyclerView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, ViewIds.searchBox, "field 'searchBox'", EditText.class);
    target.loFindNotFound = Utils.findRequiredViewAsType(source, ViewIds.loFindNotFound, "field 'loFindNotFound'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LinkLocalBankFragment target = this.target;
    // A second unbind finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBank = null;
    target.searchBox = null;
    target.loFindNotFound = null;
  }
}
