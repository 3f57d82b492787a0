/*
 * Binds the card-linking form of LinkCardToVTTActivity: text inputs, layouts, labels and one add
 * button are looked up in a source view tree and stored in the activity's fields. Three clickable
 * views, the add button and two views that have no field, all forward their click to the
 * activity's onClick(View). unbind() clears the fields and detaches those three listeners, and it
 * may run only once.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class LinkCardToVTTActivity_ViewBinding implements Unbinder {
  private LinkCardToVTTActivity target;

  private View view2;

  private View view3;

  private View view4;

  /**
   * Any missing id or widget of the wrong type makes the lookup throw; the quoted description
   * appears in that error.
   */
  public LinkCardToVTTActivity_ViewBinding(final LinkCardToVTTActivity target, View source) {
    this.target = target;

    View view;
    target.edt_card_number = Utils.findRequiredViewAsType(source, ViewIds.edt_card_number, "field 'edt_card_number'", MaterialEditText.class);
    target.edt_full_name = Utils.findRequiredViewAsType(source, ViewIds.edt_full_name, "field 'edt_full_name'", MaterialEditText.class);
    // The add button is found untyped, then cast, because the same view is stored as a Button and
    // also given a listener.
    view = Utils.findRequiredView(source, ViewIds.btn_add_card, "field 'btn_add_card' and method 'onClick'");
    target.btn_add_card = Utils.castView(view, ViewIds.btn_add_card, "field 'btn_add_card'", Button.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the clicked view, so the activity must
        // branch on that view to tell the add button, cardActionButton and cardActionView apart.
        target.onClick(p0);
      }
    });
    // The input layout and the success layout are both bound, so the activity can switch between
    // the form and the result screen.
    target.layout_input_info = Utils.findRequiredViewAsType(source, ViewIds.layout_input_info, "field 'layout_input_info'", LinearLayout.class);
    target.layout_success = Utils.findRequiredViewAsType(source, ViewIds.layout_success, "field 'layout_success'", RelativeLayout.class);
    target.edt_expired_date = Utils.findRequiredViewAsType(source, ViewIds.edt_expired_date, "field 'edt_expired_date'", EditText.class);
    target.edt_identify = Utils.findRequiredViewAsType(source, ViewIds.edt_identify, "field 'edt_identify'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, ViewIds.edt_phone, "field 'edt_phone'", EditText.class);
    target.ll_expired_date = Utils.findRequiredViewAsType(source, ViewIds.ll_expired_date, "field 'll_expired_date'", RelativeLayout.class);
    target.ll_reg_mobile = Utils.findRequiredViewAsType(source, ViewIds.ll_reg_mobile, "field 'll_reg_mobile'", RelativeLayout.class);
    target.txt_content_link_bank_success = Utils.findRequiredViewAsType(source, ViewIds.txt_content_link_bank_success, "field 'txt_content_link_bank_success'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, ViewIds.txtTitle, "field 'txtTitle'", TextView.class);
    target.labelCardNumber = Utils.findRequiredViewAsType(source, ViewIds.labelCardNumber, "field 'labelCardNumber'", TextView.class);
    target.labelFullName = Utils.findRequiredViewAsType(source, ViewIds.labelFullName, "field 'labelFullName'", TextView.class);
    // cardActionButton and cardActionView are bound only for their click; no activity field keeps
    // them, so view3 and view4 are the only references unbind() can use.
    view = Utils.findRequiredView(source, ViewIds.cardActionButton, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cardActionView, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling this.target first turns a repeated unbind() into an IllegalStateException.
   */
  @Override
  public void unbind() {
    LinkCardToVTTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_card_number = null;
    target.edt_full_name = null;
    target.btn_add_card = null;
    target.layout_input_info = null;
    target.layout_success = null;
    target.edt_expired_date = null;
    target.edt_identify = null;
    target.edt_phone = null;
    target.ll_expired_date = null;
    target.ll_reg_mobile = null;
    target.txt_content_link_bank_success = null;
    target.txtTitle = null;
    target.labelCardNumber = null;
    target.labelFullName = null;

    // Listeners are detached after the fields are cleared; each one holds the activity, so leaving
    // them attached would keep it reachable from the views.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
