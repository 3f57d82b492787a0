/*
 * Finds the text view of a character PIN cell and stores it as txtPass on a PinAdapter.TextVH,
 * then unbind clears it. The constructor resolves it, and a second unbind throws.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class PinAdapter$TextVH_ViewBinding implements Unbinder {
  private PinAdapter.TextVH target;

  public PinAdapter$TextVH_ViewBinding(PinAdapter.TextVH target, View source) {
    this.target = target;

    // The itemPinText layout must contain a TextView with this id, or construction throws.
    target.txtPass = Utils.findRequiredViewAsType(source, ViewIds.txtPass, "field 'txtPass'", TextView.class);
  }

  @Override
  public void unbind() {
    PinAdapter.TextVH target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPass = null;
  }
}
