/*
 * Binds the title text and icon image of a contact child row into ContactSubItem.ChildViewHolder,
 * and releases both references on unbind.
 */
package vn.dalriza.sdk.flexibleitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public final class ContactSubItem$ChildViewHolder_ViewBinding implements Unbinder {
  private ContactSubItem.ChildViewHolder target;

  public ContactSubItem$ChildViewHolder_ViewBinding(ContactSubItem.ChildViewHolder target, View source) {
    this.target = target;

    // Both views are required and type-checked; a missing view or one of the wrong class throws
    // here and the holder cannot be built.
    target.title = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, ViewIds.ivIcon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactSubItem.ChildViewHolder target = this.target;
    // Unbinding can run only once, since the target is nulled and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
