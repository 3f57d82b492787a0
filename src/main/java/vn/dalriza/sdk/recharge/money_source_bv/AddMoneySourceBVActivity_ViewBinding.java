/*
 * ButterKnife binding for AddMoneySourceBVActivity. The constructor assigns eight view fields from
 * the layout and wires the submit button to onViewClicked. unbind nulls the fields and removes the
 * click listener. findRequiredView and findRequiredViewAsType throw if a view is missing, and the
 * typed lookup also throws on a type mismatch.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMoneySourceBVActivity_ViewBinding implements Unbinder {
  private AddMoneySourceBVActivity target;

  /**
   * The submit view is kept only so that unbind can detach its click listener.
   */
  private View submitView;

  public AddMoneySourceBVActivity_ViewBinding(final AddMoneySourceBVActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtMoneySub = Utils.findRequiredViewAsType(source, ViewIds.txtMoneySub, "field 'txtMoneySub'", TextView.class);
    target.radioCardNumber = Utils.findRequiredViewAsType(source, ViewIds.radioCardNumber, "field 'radioCardNumber'", RadioButton.class);
    target.radioAccountNumber = Utils.findRequiredViewAsType(source, ViewIds.radioAccountNumber, "field 'radioAccountNumber'", RadioButton.class);
    target.edtName = Utils.findRequiredViewAsType(source, ViewIds.edtName, "field 'edtName'", MaterialEditText.class);
    target.edtCardNumber = Utils.findRequiredViewAsType(source, ViewIds.edtCardNumber, "field 'edtCardNumber'", MaterialEditText.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, ViewIds.tvTerm, "field 'tvTerm'", TextView.class);
    target.scrollViewContent = Utils.findRequiredViewAsType(source, ViewIds.scrollViewContent, "field 'scrollViewContent'", ScrollView.class);
    view = Utils.findRequiredView(source, ViewIds.btnSubmit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once rather than sending addCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddMoneySourceBVActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtMoneySub = null;
    target.radioCardNumber = null;
    target.radioAccountNumber = null;
    target.edtName = null;
    target.edtCardNumber = null;
    target.tvTerm = null;
    target.scrollViewContent = null;

    // Removing the listener drops the anonymous class, which holds a reference to target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
