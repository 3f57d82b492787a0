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

import y1.b_2;
import y1.c_2;

/**
 * Binds the views of AddAutoPayServiceFragment and wires its four click handlers. unbind() undoes
 * both, so the fragment keeps no view references once its view is gone.
 */
public class AddAutoPayServiceFragment_ViewBinding implements Unbinder {
  private AddAutoPayServiceFragment target;

  /**
   * Views that carry click listeners are kept here so unbind() can detach their listeners after
   * the target's fields are cleared.
   */
  private View viewGetCode;

  private View viewSend;

  private View viewService;

  private View viewProvince;

  public AddAutoPayServiceFragment_ViewBinding(final AddAutoPayServiceFragment target,
      View source) {
    this.target = target;

    View view;
    target.edtBillCode = c_2.c(source, ViewIds.edtBillCode, "field 'edtBillCode'", MaterialEditText.class);
    target.edtPhone = c_2.c(source, ViewIds.edtPhone, "field 'edtPhone'", MaterialEditText.class);
    target.loBillCode = c_2.b(source, ViewIds.loBillCode, "field 'loBillCode'");
    target.loPhone = c_2.b(source, ViewIds.loPhone, "field 'loPhone'");
    target.loProvider = c_2.b(source, ViewIds.loProvider, "field 'loProvider'");
    target.edtProvider = c_2.c(source, ViewIds.edtProvider, "field 'edtProvider'", MaterialEditText.class);
    target.ivProvider = c_2.c(source, ViewIds.ivProvider, "field 'ivProvider'", ImageView.class);
    target.tvProviderName = c_2.c(source, ViewIds.tvProviderName, "field 'tvProviderName'", TextView.class);
    target.loading = c_2.b(source, ViewIds.loading, "field 'loading'");
    target.webView = c_2.c(source, ViewIds.webView, "field 'webView'", WebView.class);
    target.edtProvince = c_2.c(source, ViewIds.edtProvince, "field 'edtProvince'", EditText.class);
    target.lo_list_province = c_2.c(source, ViewIds.loListProvince, "field 'lo_list_province'", RelativeLayout.class);
    // The view obtained here backs both the btn_get_code field and the clickGetCode listener.
    view = c_2.b(source, ViewIds.btnGetCode, "field 'btn_get_code' and method 'clickGetCode'");
    target.btn_get_code = c_2.a(view, ViewIds.btnGetCode, "field 'btn_get_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.clickGetCode();
      }
    });
    target.txt_title_service = c_2.c(source, ViewIds.txtTitleService, "field 'txt_title_service'", TextView.class);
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
    // The selector views have no field on the fragment. Only this binding holds them, through
    // viewService and viewProvince.
    view = c_2.b(source, ViewIds.serviceSelector, "method 'clickService'");
    viewService = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.clickService();
      }
    });
    view = c_2.b(source, ViewIds.provinceSelector, "method 'clickProvince'");
    viewProvince = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.clickProvince();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is reset. Because target is
    // cleared on the first call, a second unbind() throws.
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

    // Listeners are removed only here. Skipping unbind() leaves the handlers pointing at the
    // fragment.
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
