/*
 * Connects the transfer PIN fragment to its inflated layout. ButterKnife.bind in the fragment's
 * setupDialog creates this object, so the constructor runs before populateViews. The constructor
 * finds each required view in source by id, casts it to the field's type and stores it in the
 * fragment. It then attaches click listeners: the ten digit keys and backspace call clickButton,
 * and the help text calls linkHelp. unbind reverses this by nulling the sixteen view fields,
 * removing the twelve listeners and dropping its own references, and it may run only once.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.view.Circle;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputPinTransferMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it first and uses the null to refuse a second call.
   */
  private InputPinTransferMoneyFragment target;

  /**
   * The button views are kept here because the fragment has no fields for them, and unbind needs
   * them to remove the listeners.
   */
  private View viewBt0;

  private View viewBt1;

  private View viewBt2;

  private View viewBt3;

  private View viewBt4;

  private View viewBt5;

  private View viewBt6;

  private View viewBt7;

  private View viewBt8;

  private View viewBt9;

  private View viewBtBackspace;

  private View viewTvHelp;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException if an id is missing
   * or the view has the wrong type, and puts the quoted field or method text in the message. A
   * layout without one of these views therefore fails when it is bound, not later.
   */
  public InputPinTransferMoneyFragment_ViewBinding(final InputPinTransferMoneyFragment target,
      View source) {
    this.target = target;

    View view;
    target.circle1 = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circle1'", Circle.class);
    target.circle2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circle2'", Circle.class);
    target.circle3 = Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circle3'", Circle.class);
    target.circle4 = Utils.findRequiredViewAsType(source, R.id.circle4, "field 'circle4'", Circle.class);
    target.circle5 = Utils.findRequiredViewAsType(source, R.id.circle5, "field 'circle5'", Circle.class);
    target.circle6 = Utils.findRequiredViewAsType(source, R.id.circle6, "field 'circle6'", Circle.class);
    target.tvPinTitle = Utils.findRequiredViewAsType(source, R.id.tv_pin_title, "field 'tvPinTitle'", TextView.class);
    // Only the visibility of this view is changed, so it is stored as a plain View without a cast.
    target.loShowCitad = Utils.findRequiredView(source, R.id.lo_show_citad, "field 'loShowCitad'");
    target.tvCustBankName = Utils.findRequiredViewAsType(source, R.id.tv_cust_bank_name, "field 'tvCustBankName'", TextView.class);
    target.tvCustName = Utils.findRequiredViewAsType(source, R.id.tv_cust_name, "field 'tvCustName'", TextView.class);
    target.tvCustMobile = Utils.findRequiredViewAsType(source, R.id.tv_cust_mobile, "field 'tvCustMobile'", TextView.class);
    target.tvRecvBankName = Utils.findRequiredViewAsType(source, R.id.tv_recv_bank_name, "field 'tvRecvBankName'", TextView.class);
    target.tvRecvName = Utils.findRequiredViewAsType(source, R.id.tv_recv_name, "field 'tvRecvName'", TextView.class);
    target.tvRecvMobile = Utils.findRequiredViewAsType(source, R.id.tv_recv_mobile, "field 'tvRecvMobile'", TextView.class);
    target.ivCustBank = Utils.findRequiredViewAsType(source, R.id.iv_cust_bank, "field 'ivCustBank'", ImageView.class);
    target.ivRecvBank = Utils.findRequiredViewAsType(source, R.id.iv_recv_bank, "field 'ivRecvBank'", ImageView.class);
    // The same listener shape repeats for all eleven keypad ids; each passes the clicked view, and
    // clickButton tells the keys apart by its id.
    view = Utils.findRequiredView(source, R.id.bt_0, "method 'clickButton'");
    viewBt0 = view;
    // ButterKnife's debouncing listener ignores a click on any debounced view while an earlier
    // click's re-enable is still posted on the main thread, so two taps in one frame add one
    // digit, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_1, "method 'clickButton'");
    viewBt1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "method 'clickButton'");
    viewBt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_3, "method 'clickButton'");
    viewBt3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_4, "method 'clickButton'");
    viewBt4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_5, "method 'clickButton'");
    viewBt5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_6, "method 'clickButton'");
    viewBt6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_7, "method 'clickButton'");
    viewBt7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_8, "method 'clickButton'");
    viewBt8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_9, "method 'clickButton'");
    viewBt9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_backspace, "method 'clickButton'");
    viewBtBackspace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // The help text is wired the same way but calls linkHelp, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'linkHelp'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkHelp();
      }
    });
  }

  /**
   * Clearing target first makes a second call throw. Nulling the fragment's fields stops it from
   * holding the old views, and removing the listeners stops the buttons from calling back into a
   * fragment whose views are gone.
   */
  @Override
  public void unbind() {
    InputPinTransferMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle1 = null;
    target.circle2 = null;
    target.circle3 = null;
    target.circle4 = null;
    target.circle5 = null;
    target.circle6 = null;
    target.tvPinTitle = null;
    target.loShowCitad = null;
    target.tvCustBankName = null;
    target.tvCustName = null;
    target.tvCustMobile = null;
    target.tvRecvBankName = null;
    target.tvRecvName = null;
    target.tvRecvMobile = null;
    target.ivCustBank = null;
    target.ivRecvBank = null;

    // Each listener is removed through the stored view before that reference is dropped, since
    // this object holds the only handle to these buttons.
    viewBt0.setOnClickListener(null);
    viewBt0 = null;
    viewBt1.setOnClickListener(null);
    viewBt1 = null;
    viewBt2.setOnClickListener(null);
    viewBt2 = null;
    viewBt3.setOnClickListener(null);
    viewBt3 = null;
    viewBt4.setOnClickListener(null);
    viewBt4 = null;
    viewBt5.setOnClickListener(null);
    viewBt5 = null;
    viewBt6.setOnClickListener(null);
    viewBt6 = null;
    viewBt7.setOnClickListener(null);
    viewBt7 = null;
    viewBt8.setOnClickListener(null);
    viewBt8 = null;
    viewBt9.setOnClickListener(null);
    viewBt9 = null;
    viewBtBackspace.setOnClickListener(null);
    viewBtBackspace = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
  }
}
