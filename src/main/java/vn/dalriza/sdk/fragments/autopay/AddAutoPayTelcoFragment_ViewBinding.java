package vn.dalriza.sdk.fragments.autopay;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.b_2;
import y1.c_2;

/**
 * Binds the fields of AddAutoPayTelcoFragment and its send and contact click handlers. unbind()
 * clears both.
 */
public class AddAutoPayTelcoFragment_ViewBinding implements Unbinder {
  private AddAutoPayTelcoFragment target;

  private View viewSend;

  private View viewContact;

  public AddAutoPayTelcoFragment_ViewBinding(final AddAutoPayTelcoFragment target, View source) {
    this.target = target;

    View view;
    target.edtPhone = c_2.c(source, ViewIds.edtPhone, "field 'edtPhone'", EditText.class);
    target.rbTelco = c_2.c(source, ViewIds.rbTelco, "field 'rbTelco'", RadioButton.class);
    target.rbCoDinh = c_2.c(source, ViewIds.rbCoDinh, "field 'rbCoDinh'", RadioButton.class);
    target.rbHomePhone = c_2.c(source, ViewIds.rbHomePhone, "field 'rbHomePhone'", RadioButton.class);
    target.tvContactName = c_2.c(source, ViewIds.tvContactName, "field 'tvContactName'", TextView.class);
    view = c_2.b(source, ViewIds.btnSend, "field 'btnSend' and method 'validateFields'");
    target.btnSend = view;
    viewSend = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.validateFields();
      }
    });
    target.scrollView = c_2.c(source, ViewIds.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The contact picker has no field on the fragment. Only viewContact holds it, so unbind() can
    // remove its listener.
    view = c_2.b(source, ViewIds.contactPicker, "method 'askForContactPermission'");
    viewContact = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.askForContactPermission();
      }
    });
  }

  @Override
  public void unbind() {
    AddAutoPayTelcoFragment target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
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
