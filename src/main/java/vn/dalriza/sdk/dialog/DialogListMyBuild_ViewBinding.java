/*
 * Links the three view fields of DialogListMyBuild to views found by id inside the given source
 * view, and nulls them again on unbind. A lookup fails at once if a required view is missing or
 * has the wrong type.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class DialogListMyBuild_ViewBinding implements Unbinder {
  private DialogListMyBuild target;

  public DialogListMyBuild_ViewBinding(DialogListMyBuild target, View source) {
    this.target = target;

    target.loContainer = Utils.findRequiredViewAsType(source, ViewIds.lo_container, "field 'loContainer'", RelativeLayout.class);
    target.tvNoItem = Utils.findRequiredView(source, ViewIds.tv_no_item, "field 'tvNoItem'");
    target.rcvMyBuild = Utils.findRequiredViewAsType(source, ViewIds.rcv_my_build, "field 'rcvMyBuild'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogListMyBuild target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loContainer = null;
    target.tvNoItem = null;
    target.rcvMyBuild = null;
  }
}
