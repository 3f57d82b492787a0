/*
 * Looks up the deposit form's input fields, hint and send button in an inflated view and assigns
 * them to the fragment's package-visible fields. It also wires the city, district and village
 * picker buttons to the fragment's matching select methods. The three button views are kept so
 * `unbind` can detach their listeners later. The constructor must run before `unbind`, which
 * clears the fragment's fields and may be called only once.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class HomeDepositFragment_ViewBinding implements Unbinder {
  private HomeDepositFragment target;

  /**
   * Kept only so `unbind` can remove the click listener from the same view it was set on.
   */
  private View viewSelectCity;

  private View viewSelectDistrict;

  private View viewSelectVillage;

  public HomeDepositFragment_ViewBinding(final HomeDepositFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type, so a layout change shows up at bind time.
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edtAmount, "field 'edtAmount'", MaterialEditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, ViewIds.edtCity, "field 'edtCity'", MaterialEditText.class);
    target.edtDistrict = Utils.findRequiredViewAsType(source, ViewIds.edtDistrict, "field 'edtDistrict'", MaterialEditText.class);
    target.edtVillage = Utils.findRequiredViewAsType(source, ViewIds.edtVillage, "field 'edtVillage'", MaterialEditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, ViewIds.edtStreet, "field 'edtStreet'", MaterialEditText.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, ViewIds.edtMessage, "field 'edtMessage'", MaterialEditText.class);
    target.hint = Utils.findRequiredViewAsType(source, ViewIds.hint, "field 'hint'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, ViewIds.btnSend, "field 'btnSend'", TextView.class);
    // The button is looked up as a plain View because only its click is needed; the fragment gets
    // no field for it.
    view = Utils.findRequiredView(source, ViewIds.btnSelectCity, "method 'selectCity'");
    viewSelectCity = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap opens the city picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnSelectDistrict, "method 'selectDistrict'");
    viewSelectDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDistrict();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnSelectVillage, "method 'selectVillage'");
    viewSelectVillage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectVillage();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDepositFragment target = this.target;
    // A second `unbind` throws rather than silently doing nothing, because `target` is nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAmount = null;
    target.edtCity = null;
    target.edtDistrict = null;
    target.edtVillage = null;
    target.edtStreet = null;
    target.edtMessage = null;
    target.hint = null;
    target.btnSend = null;

    // The listener is detached before the reference is dropped, so the button no longer holds the
    // anonymous listener, which captures the fragment.
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectDistrict.setOnClickListener(null);
    viewSelectDistrict = null;
    viewSelectVillage.setOnClickListener(null);
    viewSelectVillage = null;
  }
}
