/*
 * Fills a RechargeTitleItem.ChildViewHolder's title text view from its item view by id, failing
 * with the quoted field name if it is missing or not a TextView; unbind nulls it and throws if
 * called twice.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class RechargeTitleItem$ChildViewHolder_ViewBinding implements Unbinder {
  private RechargeTitleItem.ChildViewHolder target;

  public RechargeTitleItem$ChildViewHolder_ViewBinding(RechargeTitleItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ViewIds.TITLE, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeTitleItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
