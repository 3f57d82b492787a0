/*
 * ButterKnife binding for DialogListBank. The constructor assigns its title, subtitle and list
 * views from the inflated sheet content, throwing if any is missing or of the wrong type. unbind
 * nulls them and throws if called twice.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class DialogListBank_ViewBinding implements Unbinder {
  private DialogListBank target;

  public DialogListBank_ViewBinding(DialogListBank target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, ViewIds.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.rcvLstBank = Utils.findRequiredViewAsType(source, ViewIds.rcvLstBank, "field 'rcvLstBank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogListBank target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.rcvLstBank = null;
  }
}
