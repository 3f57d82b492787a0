/*
 * Connects the phone auto-pay fragment's edit text, three radio options, contact label, send
 * button and scroll view to its fields. It also routes taps on the send button and the contact
 * picker to validateFields and askForContactPermission. Every lookup throws if its view is
 * missing. unbind clears the fields and both listeners, and it throws if called a second time.
 */
package vn.dalriza.sdk.fragments.autopay;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAutoPayTelcoFragment_ViewBinding implements Unbinder {
  private AddAutoPayTelcoFragment target;

  private View viewSend;

  private View viewContact;

  public AddAutoPayTelcoFragment_ViewBinding(final AddAutoPayTelcoFragment target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, ViewIds.edtPhone, "field 'edtPhone'", EditText.class);
    target.rbTelco = Utils.findRequiredViewAsType(source, ViewIds.rbTelco, "field 'rbTelco'", RadioButton.class);
    target.rbCoDinh = Utils.findRequiredViewAsType(source, ViewIds.rbCoDinh, "field 'rbCoDinh'", RadioButton.class);
    target.rbHomePhone = Utils.findRequiredViewAsType(source, ViewIds.rbHomePhone, "field 'rbHomePhone'", RadioButton.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, ViewIds.tvContactName, "field 'tvContactName'", TextView.class);
    // The send button is both a field and a click target, so the one instance serves both.
    view = Utils.findRequiredView(source, ViewIds.btnSend, "field 'btnSend' and method 'validateFields'");
    target.btnSend = view;
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validateFields();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, ViewIds.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The contact picker has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, ViewIds.contactPicker, "method 'askForContactPermission'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.askForContactPermission();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a repeated unbind fails fast on the check
    // above.
    AddAutoPayTelcoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.rbTelco = null;
    target.rbCoDinh = null;
    target.rbHomePhone = null;
    target.tvContactName = null;
    target.btnSend = null;
    target.scrollView = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
  }
}
