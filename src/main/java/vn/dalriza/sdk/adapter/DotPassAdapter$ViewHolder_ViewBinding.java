/*
 * Binds the dot image view and the pass-character text view of a pass-code row on construction,
 * both required, so a missing view fails the lookup. unbind clears both fields and the target;
 * after the first call the target is null and any further unbind throws IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class DotPassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DotPassAdapter.ViewHolder target;

  public DotPassAdapter$ViewHolder_ViewBinding(DotPassAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, ViewIds.ivDot, "field 'ivDot'", ImageView.class);
    target.txtPass = Utils.findRequiredViewAsType(source, ViewIds.txtPass, "field 'txtPass'", TextView.class);
  }

  @Override
  public void unbind() {
    DotPassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDot = null;
    target.txtPass = null;
  }
}
