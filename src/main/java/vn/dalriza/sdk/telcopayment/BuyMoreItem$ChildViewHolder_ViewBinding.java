/*
 * Finds the container, name and value views of a BuyMoreItem row inside its root view and assigns
 * them to the holder's fields. The lookup fails with an exception if any view is absent or has
 * another type. unbind nulls all three fields once, and a second call throws
 * IllegalStateException.
 */
package vn.dalriza.sdk.telcopayment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class BuyMoreItem$ChildViewHolder_ViewBinding implements Unbinder {
  private BuyMoreItem.ChildViewHolder target;

  public BuyMoreItem$ChildViewHolder_ViewBinding(BuyMoreItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'container'", ViewGroup.class);
    target.name = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, ViewIds.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyMoreItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.name = null;
    target.value = null;
  }
}
