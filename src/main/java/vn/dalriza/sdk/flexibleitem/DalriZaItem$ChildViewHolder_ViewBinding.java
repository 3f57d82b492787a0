/*
 * Wires a DalriZaItem.ChildViewHolder to its row view. The constructor looks up the title, icon
 * and discount views by id and fails if one is absent or of another type. unbind clears them so
 * the holder no longer refers to the row's views.
 */
package vn.dalriza.sdk.flexibleitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public final class DalriZaItem$ChildViewHolder_ViewBinding implements Unbinder {
  private DalriZaItem.ChildViewHolder target;

  public DalriZaItem$ChildViewHolder_ViewBinding(
      DalriZaItem.ChildViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, ViewIds.TITLE, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, ViewIds.ICON, "field 'icon'", ImageView.class);
    target.discount = Utils.findRequiredViewAsType(source, ViewIds.DISCOUNT, "field 'discount'", TextView.class);
  }

  @Override
  public void unbind() {
    DalriZaItem.ChildViewHolder target = this.target;
    // A second unbind is rejected, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.discount = null;
  }
}
