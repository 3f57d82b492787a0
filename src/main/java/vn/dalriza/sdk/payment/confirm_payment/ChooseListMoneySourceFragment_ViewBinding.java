/*
 * Connects ChooseListMoneySourceFragment's view fields to views in the root view and sends clicks
 * on vGuide to onViewClicked; unbind clears the fields and that listener.
 */
package vn.dalriza.sdk.payment.confirm_payment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class ChooseListMoneySourceFragment_ViewBinding implements Unbinder {
  private ChooseListMoneySourceFragment target;

  /**
   * Holds the vGuide view so unbind can detach its listener after the target fields are nulled.
   */
  private View viewGuide;

  public ChooseListMoneySourceFragment_ViewBinding(final ChooseListMoneySourceFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcvListMoneySource = Utils.findRequiredViewAsType(source, ViewIds.rcvListMoneySource, "field 'rcvListMoneySource'", RecyclerView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, ViewIds.tvGuide, "field 'tvGuide'", TextView.class);
    target.vTop = Utils.findRequiredViewAsType(source, ViewIds.vTop, "field 'vTop'", RelativeLayout.class);
    // vGuide is looked up once as a plain View, which serves as the click source, and is cast to
    // RelativeLayout for the field; a wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, ViewIds.vGuide, "field 'vGuide' and method 'onViewClicked'");
    target.vGuide = Utils.castView(view, ViewIds.vGuide, "field 'vGuide'", RelativeLayout.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onViewClicked compares its id with vGuide.
        target.onViewClicked(p0);
      }
    });
    target.rlUser = Utils.findRequiredViewAsType(source, ViewIds.rlUser, "field 'rlUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseListMoneySourceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListMoneySource = null;
    target.tvGuide = null;
    target.vTop = null;
    target.vGuide = null;
    target.rlUser = null;

    viewGuide.setOnClickListener(null);
    viewGuide = null;
  }
}
