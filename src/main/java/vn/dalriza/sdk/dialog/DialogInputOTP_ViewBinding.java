/*
 * Connects DialogInputOTP's view fields to the inflated layout and forwards clicks on five views
 * to its handler methods; ButterKnife.bind in the dialog constructs it. The constructor looks up
 * each id, casts it to the field's type and, for clickable views, keeps the view and installs a
 * debouncing listener. unbind reverses this by clearing every field and the five listeners, and it
 * can run only once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogInputOTP_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null marks a binding that has already been released.
   */
  private DialogInputOTP target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners after the dialog's
   * own fields have been nulled.
   */
  private View viewCancel;

  private View viewContinue;

  private View viewHotLine;

  private View viewAutoFill;

  private View viewResend;

  public DialogInputOTP_ViewBinding(DialogInputOTP target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // The description string is used in the exception that ButterKnife throws when the id is
    // missing from the layout or has the wrong type.
    target.tvNoOtp = Utils.findRequiredViewAsType(source, R.id.tv_no_otp, "field 'tvNoOtp'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one before the main thread's
    // next pass, so a double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // btnContinue starts disabled in initViews, and a disabled view delivers no click, so conmmit
    // runs only once the watcher enables it.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'conmmit'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conmmit();
      }
    });
    target.backCardContainer = Utils.findRequiredViewAsType(source, R.id.back_card_container, "field 'backCardContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_line, "field 'tvHotLine' and method 'onViewClicked'");
    target.tvHotLine = Utils.castView(view, R.id.tv_hot_line, "field 'tvHotLine'", TextView.class);
    viewHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", ViewGroup.class);
    target.tvTitleOtp = Utils.findRequiredViewAsType(source, R.id.tv_title_otp, "field 'tvTitleOtp'", TextView.class);
    target.edtOTP = Utils.findRequiredViewAsType(source, R.id.edt_OTP, "field 'edtOTP'", MaterialEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_fill, "field 'tvAutoFill' and method 'autoFill'");
    target.tvAutoFill = Utils.castView(view, R.id.tv_auto_fill, "field 'tvAutoFill'", TextView.class);
    viewAutoFill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoFill();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'reSend'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.loResend = Utils.findRequiredViewAsType(source, R.id.lo_resend, "field 'loResend'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogInputOTP target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoOtp = null;
    target.divider = null;
    target.btnCancel = null;
    target.btnContinue = null;
    target.backCardContainer = null;
    target.tvHotLine = null;
    target.viewBottom = null;
    target.tvTitleOtp = null;
    target.edtOTP = null;
    target.tvTitle = null;
    target.tvAutoFill = null;
    target.tvResend = null;
    target.tvCountDown = null;
    target.loResend = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewHotLine.setOnClickListener(null);
    viewHotLine = null;
    viewAutoFill.setOnClickListener(null);
    viewAutoFill = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
