/*
 * Connects a ChooseSourceMoneyVH to its item views: the constructor finds each view under source
 * by id, checks its type and hands it to the holder's setter, and unbind drops the reference to
 * the holder.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.R;

public class ChooseSourceMoneyAdapter$ChooseSourceMoneyVH_ViewBinding implements Unbinder {
  private ChooseSourceMoneyAdapter.ChooseSourceMoneyVH target;

  public ChooseSourceMoneyAdapter$ChooseSourceMoneyVH_ViewBinding(ChooseSourceMoneyAdapter.ChooseSourceMoneyVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing or the view has another type; the setters after a failing lookup never
    // run.
    target.setImgLogo(Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class));
    target.setTvSourceName(Utils.findRequiredViewAsType(source, R.id.tvSourceName, "field 'tvSourceName'", TextView.class));
    target.setTvAmount(Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class));
    target.setImgCheck(Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class));
  }

  @Override
  public void unbind() {
    ChooseSourceMoneyAdapter.ChooseSourceMoneyVH target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
