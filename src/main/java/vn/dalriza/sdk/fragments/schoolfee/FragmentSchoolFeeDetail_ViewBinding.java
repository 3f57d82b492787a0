/*
 * Connects FragmentSchoolFeeDetail's view fields to views found in a given root, and routes two
 * clicks to its methods. The constructor looks up each view by id, checking that it exists and has
 * the expected type, and sets the fragment's fields. It keeps the select-all and pay views and
 * gives each a debouncing listener that calls checkAll or onViewClicked. unbind reverses all of
 * this and may be called only once.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentSchoolFeeDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private FragmentSchoolFeeDetail target;

  /**
   * Kept only so unbind can remove the listener after the fragment's checkAll field has been
   * cleared.
   */
  private View viewCheckAll;

  /**
   * The pay button has no field on the fragment, so this is the binding's only reference to it.
   */
  private View viewPayment;

  public FragmentSchoolFeeDetail_ViewBinding(final FragmentSchoolFeeDetail target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.tvBillCode = Utils.findRequiredViewAsType(source, ViewIds.tvBillCode, "field 'tvBillCode'", TextView.class);
    target.tvBenName = Utils.findRequiredViewAsType(source, ViewIds.tvBenName, "field 'tvBenName'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, ViewIds.tvBirthDay, "field 'tvBirthDay'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, ViewIds.tvClass, "field 'tvClass'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, ViewIds.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvAmountSum = Utils.findRequiredViewAsType(source, ViewIds.tvAmountSum, "field 'tvAmountSum'", TextView.class);
    target.rcvListFee = Utils.findRequiredViewAsType(source, ViewIds.rcvListFee, "field 'rcvListFee'", RecyclerView.class);
    target.tvAmountPayment = Utils.findRequiredViewAsType(source, ViewIds.tvAmountPayment, "field 'tvAmountPayment'", TextView.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edtAmount, "field 'edtAmount'", MaterialEditText.class);
    // One lookup serves both the checkAll field and its click handler, so it finds the view once
    // and then casts it to CheckBox.
    view = Utils.findRequiredView(source, ViewIds.checkAll, "field 'checkAll' and method 'checkAll'");
    target.checkAll = Utils.castView(view, ViewIds.checkAll, "field 'checkAll'", CheckBox.class);
    viewCheckAll = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a fast double tap calls checkAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.checkAll();
      }
    });
    // The pay button is needed only for its click, so it is neither cast nor stored on the
    // fragment.
    view = Utils.findRequiredView(source, ViewIds.btPayment, "method 'onViewClicked'");
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSchoolFeeDetail target = this.target;
    // A second unbind throws here instead of failing later on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.tvBillCode = null;
    target.tvBenName = null;
    target.tvBirthDay = null;
    target.tvClass = null;
    target.tvSchoolName = null;
    target.tvAmountSum = null;
    target.rcvListFee = null;
    target.tvAmountPayment = null;
    target.edtAmount = null;
    target.checkAll = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
  }
}
