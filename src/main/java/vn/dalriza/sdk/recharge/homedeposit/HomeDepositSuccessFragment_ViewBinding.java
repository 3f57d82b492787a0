/*
 * ButterKnife binding for HomeDepositSuccessFragment. The constructor, created through
 * ButterKnife.bind in onCreateView, looks up four views and assigns them to the fragment's fields.
 * unbind clears those fields again.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class HomeDepositSuccessFragment_ViewBinding implements Unbinder {
  private HomeDepositSuccessFragment target;

  public HomeDepositSuccessFragment_ViewBinding(HomeDepositSuccessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view has another
    // type. The string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, ViewIds.time, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, ViewIds.detail, "field 'detail'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDepositSuccessFragment target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.time = null;
    target.amount = null;
    target.detail = null;
  }
}
