/*
 * Connects an auto-pay service form's views to the fields of its fragment, routes taps on four
 * views to fragment methods, and undoes both in unbind. The constructor looks up each view by id
 * in the inflated root and casts it where the field needs a specific type. A missing view makes
 * ButterKnife's Utils throw, and the description string names the missing field in that error.
 * Each clickable view is also kept in a private field so unbind can detach its listener. Clicks go
 * through ButterKnife's debouncing listener, so taps arriving in quick succession are collapsed
 * into one call.
 */
package vn.dalriza.sdk.fragments.autopay;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAutoPayServiceFragment_ViewBinding implements Unbinder {
  private AddAutoPayServiceFragment target;

  /**
   * Views that carry click listeners are held only so unbind can detach them, which drops each
   * listener's reference to the fragment.
   */
  private View viewGetCode;

  private View viewSend;

  private View viewService;

  private View viewProvince;

  public AddAutoPayServiceFragment_ViewBinding(final AddAutoPayServiceFragment target,
      View source) {
    this.target = target;

    // One local is reused for every view that both fills a field and takes a listener.
    View view;
    target.edtBillCode = Utils.findRequiredViewAsType(source, ViewIds.edtBillCode, "field 'edtBillCode'", MaterialEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, ViewIds.edtPhone, "field 'edtPhone'", MaterialEditText.class);
    target.loBillCode = Utils.findRequiredView(source, ViewIds.loBillCode, "field 'loBillCode'");
    target.loPhone = Utils.findRequiredView(source, ViewIds.loPhone, "field 'loPhone'");
    target.loProvider = Utils.findRequiredView(source, ViewIds.loProvider, "field 'loProvider'");
    target.edtProvider = Utils.findRequiredViewAsType(source, ViewIds.edtProvider, "field 'edtProvider'", MaterialEditText.class);
    target.ivProvider = Utils.findRequiredViewAsType(source, ViewIds.ivProvider, "field 'ivProvider'", ImageView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, ViewIds.tvProviderName, "field 'tvProviderName'", TextView.class);
    target.loading = Utils.findRequiredView(source, ViewIds.loading, "field 'loading'");
    target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", WebView.class);
    target.edtProvince = Utils.findRequiredViewAsType(source, ViewIds.edtProvince, "field 'edtProvince'", EditText.class);
    target.lo_list_province = Utils.findRequiredViewAsType(source, ViewIds.loListProvince, "field 'lo_list_province'", RelativeLayout.class);
    // Looked up once as a plain View, then cast for the TextView field, with the same instance
    // kept for its listener.
    view = Utils.findRequiredView(source, ViewIds.btnGetCode, "field 'btn_get_code' and method 'clickGetCode'");
    target.btn_get_code = Utils.castView(view, ViewIds.btnGetCode, "field 'btn_get_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGetCode();
      }
    });
    target.txt_title_service = Utils.findRequiredViewAsType(source, ViewIds.txtTitleService, "field 'txt_title_service'", TextView.class);
    // btnSend is a plain View field, so no cast is needed before it is stored.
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
    // The service selector has no field in the fragment; it is bound only as a click target.
    view = Utils.findRequiredView(source, ViewIds.serviceSelector, "method 'clickService'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.provinceSelector, "method 'clickProvince'");
    viewProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProvince();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind call throw
    // instead of silently clearing twice.
    AddAutoPayServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBillCode = null;
    target.edtPhone = null;
    target.loBillCode = null;
    target.loPhone = null;
    target.loProvider = null;
    target.edtProvider = null;
    target.ivProvider = null;
    target.tvProviderName = null;
    target.loading = null;
    target.webView = null;
    target.edtProvince = null;
    target.lo_list_province = null;
    target.btn_get_code = null;
    target.txt_title_service = null;
    target.btnSend = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbinding.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewProvince.setOnClickListener(null);
    viewProvince = null;
  }
}
