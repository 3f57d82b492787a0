/*
 * Fills the five view fields of a school fee row holder by id when constructed and nulls them
 * again in unbind. Because unbind clears the stored target, it can run only once per binding.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class SchoolFeeItem$ChildViewHolder_ViewBinding implements Unbinder {
  private SchoolFeeItem.ChildViewHolder target;

  public SchoolFeeItem$ChildViewHolder_ViewBinding(SchoolFeeItem.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
    // name goes into that error message.
    target.tvStt = Utils.findRequiredViewAsType(source, ViewIds.tv_stt, "field 'tvStt'", TextView.class);
    target.tvNameSubject = Utils.findRequiredViewAsType(source, ViewIds.tv_name_subject, "field 'tvNameSubject'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, ViewIds.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayPeriod = Utils.findRequiredViewAsType(source, ViewIds.tv_pay_period, "field 'tvPayPeriod'", TextView.class);
    target.checkboxChoose = Utils.findRequiredViewAsType(source, ViewIds.checkbox_choose, "field 'checkboxChoose'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SchoolFeeItem.ChildViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStt = null;
    target.tvNameSubject = null;
    target.tvMoney = null;
    target.tvPayPeriod = null;
    target.checkboxChoose = null;
  }
}
