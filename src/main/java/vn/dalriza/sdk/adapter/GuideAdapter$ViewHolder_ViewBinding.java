/*
 * Binds the five views of a guide row: title and message text, step icon, dotted connector and
 * notice icon. Each lookup is required, so a row layout lacking any of them fails when the binding
 * is built. unbind nulls all five fields and the target reference, so only the first unbind
 * succeeds and a second throws IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.DottedLine;

import butterknife.internal.Utils;

public class GuideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideAdapter.ViewHolder target;

  public GuideAdapter$ViewHolder_ViewBinding(GuideAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, ViewIds.message, "field 'message'", TextView.class);
    target.imv_icon = Utils.findRequiredViewAsType(source, ViewIds.imv_icon, "field 'imv_icon'", ImageView.class);
    target.dottedLine = Utils.findRequiredViewAsType(source, ViewIds.dottedLine, "field 'dottedLine'", DottedLine.class);
    target.imv_pay_notice = Utils.findRequiredViewAsType(source, ViewIds.imv_pay_notice, "field 'imv_pay_notice'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.imv_icon = null;
    target.dottedLine = null;
    target.imv_pay_notice = null;
  }
}
