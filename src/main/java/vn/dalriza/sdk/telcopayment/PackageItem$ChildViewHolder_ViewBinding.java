/*
 * Connects a PackageItem row holder to its six views: an image icon, a fallback icon, icon text,
 * name, description and register button. defaultIcon is fetched as a plain View, so no type check
 * applies to it. The other five are cast to ImageView or TextView and fail on another type. unbind
 * clears all six fields and may run only once.
 */
package vn.dalriza.sdk.telcopayment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class PackageItem$ChildViewHolder_ViewBinding implements Unbinder {
  private PackageItem.ChildViewHolder target;

  public PackageItem$ChildViewHolder_ViewBinding(PackageItem.ChildViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, ViewIds.description, "field 'description'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, ViewIds.btnRegister, "field 'btnRegister'", TextView.class);
    target.defaultIcon = Utils.findRequiredView(source, ViewIds.defaultIcon, "field 'defaultIcon'");
    target.iconText = Utils.findRequiredViewAsType(source, ViewIds.iconText, "field 'iconText'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageItem.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.description = null;
    target.btnRegister = null;
    target.defaultIcon = null;
    target.iconText = null;
  }
}
