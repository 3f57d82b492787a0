/*
 * Finds the six views of a beneficiary row and stores them on a
 * ListMyBuildTransferAdapterNew.ViewHolder, then unbind clears them. The constructor resolves each
 * view once per row, and unbind drops all six references and may run only once per binding.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class ListMyBuildTransferAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private ListMyBuildTransferAdapterNew.ViewHolder target;

  public ListMyBuildTransferAdapterNew$ViewHolder_ViewBinding(
      ListMyBuildTransferAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both the id and the expected class, so a layout that lacks one of these
    // views, or uses another widget type for it, throws here rather than later during binding.
    target.loContactIcon = Utils.findRequiredViewAsType(source, ViewIds.loContactIcon, "field 'loContactIcon'", RelativeLayout.class);
    target.bankIcon = Utils.findRequiredViewAsType(source, ViewIds.bankIcon, "field 'bankIcon'", ImageView.class);
    target.contactShortName = Utils.findRequiredViewAsType(source, ViewIds.contactShortName, "field 'contactShortName'", TextView.class);
    // contactIcon must be a CircleImageView from the circleimageview library, not a plain
    // ImageView.
    target.contactIcon = Utils.findRequiredViewAsType(source, ViewIds.contactIcon, "field 'contactIcon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'name'", TextView.class);
    target.imvDelete = Utils.findRequiredViewAsType(source, ViewIds.imvDelete, "field 'imvDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListMyBuildTransferAdapterNew.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException, because the target was already nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loContactIcon = null;
    target.bankIcon = null;
    target.contactShortName = null;
    target.contactIcon = null;
    target.name = null;
    target.imvDelete = null;
  }
}
