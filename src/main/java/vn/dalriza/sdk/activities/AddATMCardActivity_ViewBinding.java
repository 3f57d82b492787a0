/*
 * Binds the four text fields and routes the send and notify buttons to the activity's shared
 * onClick, which tells the buttons apart by view id. unbind removes both listeners and nulls the
 * fields, and it may run only once per binding.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddATMCardActivity_ViewBinding implements Unbinder {
  private AddATMCardActivity target;

  private View sendView;

  private View notifyView;

  public AddATMCardActivity_ViewBinding(final AddATMCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, so the layout needs all four fields and both
    // buttons.
    target.edtPin = Utils.findRequiredViewAsType(source, ViewIds.EDT_PIN, "field 'edtPin'", EditText.class);
    target.edtPinCard = Utils.findRequiredViewAsType(source, ViewIds.EDT_PIN_CARD, "field 'edtPinCard'", EditText.class);
    target.edtCard = Utils.findRequiredViewAsType(source, ViewIds.EDT_CARD, "field 'edtCard'", EditText.class);
    target.edtIdentify = Utils.findRequiredViewAsType(source, ViewIds.EDT_IDENTIFY, "field 'edtIdentify'", EditText.class);
    view = Utils.findRequiredView(source, ViewIds.SEND_BUTTON, "method 'onClick'");
    sendView = view;
    // p0 is the clicked view, and onClick compares its id with the send and notify ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.NOTIFY_BUTTON, "method 'onClick'");
    notifyView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddATMCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPin = null;
    target.edtPinCard = null;
    target.edtCard = null;
    target.edtIdentify = null;

    // The listeners refer to the activity through target, so they are removed before the view
    // references are dropped.
    sendView.setOnClickListener(null);
    sendView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
  }
}
