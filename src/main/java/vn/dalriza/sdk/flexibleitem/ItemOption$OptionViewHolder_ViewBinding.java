/*
 * Binds the icon, option name and sub-name views of an option row into
 * ItemOption$OptionViewHolder, then clears them in unbind.
 */
package vn.dalriza.sdk.flexibleitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class ItemOption$OptionViewHolder_ViewBinding implements Unbinder {
  private ItemOption$OptionViewHolder target;

  public ItemOption$OptionViewHolder_ViewBinding(ItemOption$OptionViewHolder target,
      View source) {
    this.target = target;

    // Each view is required and type-checked; a layout without iv_icon, tv_name_option or
    // tv_sub_name of the expected type fails here with an exception.
    target.ivIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNameOption = Utils.findRequiredViewAsType(source, ViewIds.tv_name_option, "field 'tvNameOption'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, ViewIds.tv_sub_name, "field 'tvSubName'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemOption$OptionViewHolder target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNameOption = null;
    target.tvSubName = null;
  }
}
