/*
 * Connects LoginFragment's fields and click handling to an inflated layout. The constructor finds
 * each required view, assigns the fragment's fields, and routes five clickable views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private LoginFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewLogin;

  private View viewClearPhoneNumber;

  private View viewShowPassword;

  private View viewForgotPassword;

  private View viewClearPassword;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.rcvDot = Utils.findRequiredViewAsType(source, R.id.rcv_dot, "field 'rcvDot'", RecyclerView.class);
    target.loPassword = Utils.findRequiredViewAsType(source, R.id.lo_password, "field 'loPassword'", RelativeLayout.class);
    // Found first as a plain view because this id is both a field and a click target, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.ic_clear_phone_number, "field 'icClearPhoneNumber' and method 'onViewClicked'");
    target.icClearPhoneNumber = Utils.castView(view, R.id.ic_clear_phone_number, "field 'icClearPhoneNumber'", ImageView.class);
    viewClearPhoneNumber = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The login button has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_show_password, "method 'onViewClicked'");
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_clear_password_number, "method 'onViewClicked'");
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhoneNumber = null;
    target.edtPassword = null;
    target.rcvDot = null;
    target.loPassword = null;
    target.icClearPhoneNumber = null;
    target.tvForgotPassword = null;

    // Detaching the listeners drops the views' references to the fragment through the click
    // callbacks.
    viewClearPhoneNumber.setOnClickListener(null);
    viewClearPhoneNumber = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
  }
}
