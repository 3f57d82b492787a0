/*
 * Fills CardDetailFragment's three view fields from the inflated layout and later clears them. The
 * constructor looks up each view by id and expected type and fails when one is absent. unbind
 * nulls the fields and can succeed only once per binding.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class CardDetailFragment_ViewBinding implements Unbinder {
  private CardDetailFragment target;

  public CardDetailFragment_ViewBinding(CardDetailFragment target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, ViewIds.VIEW_BACKGROUND, "field 'background'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, ViewIds.VIEW_ICON, "field 'icon'", ImageView.class);
    target.lastFour = Utils.findRequiredViewAsType(source, ViewIds.VIEW_LAST_FOUR, "field 'lastFour'", TextView.class);
  }

  @Override
  public void unbind() {
    CardDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call fails.
    this.target = null;

    target.background = null;
    target.icon = null;
    target.lastFour = null;
  }
}
