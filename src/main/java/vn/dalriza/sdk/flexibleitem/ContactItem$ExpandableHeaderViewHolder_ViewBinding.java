/*
 * Binds the six views of a contact header row into ContactItem.ExpandableHeaderViewHolder and
 * releases them on unbind: the photo, the placeholder mask, the short name, the selection box, the
 * name and the phone. Every lookup is required and type-checked, so the row layout must contain
 * all of these views with matching types.
 */
package vn.dalriza.sdk.flexibleitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

public class ContactItem$ExpandableHeaderViewHolder_ViewBinding implements Unbinder {
  private ContactItem.ExpandableHeaderViewHolder target;

  public ContactItem$ExpandableHeaderViewHolder_ViewBinding(ContactItem.ExpandableHeaderViewHolder target,
      View source) {
    this.target = target;

    // contactIcon must be a CircleImageView from the circleimageview library, not a plain
    // ImageView, or the lookup throws.
    target.contactIcon = Utils.findRequiredViewAsType(source, ViewIds.contactIcon, "field 'contactIcon'", CircleImageView.class);
    target.contactMask = Utils.findRequiredViewAsType(source, ViewIds.contactMask, "field 'contactMask'", ImageView.class);
    target.contactShortName = Utils.findRequiredViewAsType(source, ViewIds.contactShortName, "field 'contactShortName'", TextView.class);
    target.contactSelect = Utils.findRequiredViewAsType(source, ViewIds.contactSelect, "field 'contactSelect'", CheckBox.class);
    target.contactName = Utils.findRequiredViewAsType(source, ViewIds.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, ViewIds.contactPhone, "field 'contactPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactItem.ExpandableHeaderViewHolder target = this.target;
    // A cleared binding cannot be unbound again; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactIcon = null;
    target.contactMask = null;
    target.contactShortName = null;
    target.contactSelect = null;
    target.contactName = null;
    target.contactPhone = null;
  }
}
