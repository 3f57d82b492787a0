/*
 * Fills FormItemView's three TextView fields from the inflated views and clears them on unbind;
 * each lookup is required, so a layout lacking an id or holding another view type fails when
 * binding.
 */
package vn.dalriza.sdk.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import butterknife.internal.Utils;

public class FormItemView_ViewBinding implements Unbinder {
  private FormItemView target;

  public FormItemView_ViewBinding(FormItemView target, View source) {
    this.target = target;

    target.mLabelTv = Utils.findRequiredViewAsType(source, ViewIds.formItemLabel, "field 'mLabelTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, ViewIds.formItemValue, "field 'mValueTv'", TextView.class);
    target.mSubTv = Utils.findRequiredViewAsType(source, ViewIds.formItemSub, "field 'mSubTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FormItemView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTv = null;
    target.mValueTv = null;
    target.mSubTv = null;
  }
}
