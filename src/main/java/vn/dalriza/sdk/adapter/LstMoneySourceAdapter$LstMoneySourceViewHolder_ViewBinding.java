/*
 * Connects a LstMoneySourceViewHolder to its item views by finding each one by id under source and
 * passing it to the holder's setter; unbind clears the holder reference.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.R;

public class LstMoneySourceAdapter$LstMoneySourceViewHolder_ViewBinding implements Unbinder {
  private LstMoneySourceAdapter.LstMoneySourceViewHolder target;

  public LstMoneySourceAdapter$LstMoneySourceViewHolder_ViewBinding(LstMoneySourceAdapter.LstMoneySourceViewHolder target, View source) {
    this.target = target;

    target.setImgLogo(Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class));
    target.setTvSourceName(Utils.findRequiredViewAsType(source, R.id.tvSourceName, "field 'tvSourceName'", TextView.class));
    target.setTvAmount(Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class));
    // btnChange is found with findRequiredView, which checks only that the view exists, so any
    // View type is accepted here; the three lookups above also check the type.
    target.setBtnChange(Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange'"));
  }

  @Override
  public void unbind() {
    LstMoneySourceAdapter.LstMoneySourceViewHolder target = this.target;
    // Unbinding twice throws, as target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
