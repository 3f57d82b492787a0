/*
 * Connects FragmentSchoolFeeIntro's eight view fields to views in the given root, and routes the
 * check and QR buttons to check() and openQR(). Each lookup throws, naming the field, if the id is
 * missing or the view has another type. Clicks pass through debouncing listeners. unbind clears
 * the fields and listeners and throws if it is called a second time.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentSchoolFeeIntro_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private FragmentSchoolFeeIntro target;

  /**
   * The check button has no field on the fragment, so this is the binding's only handle for
   * removing its listener.
   */
  private View viewCheck;

  /**
   * Kept for the same reason as viewCheck, because the QR icon is bound only for its click.
   */
  private View viewQr;

  public FragmentSchoolFeeIntro_ViewBinding(final FragmentSchoolFeeIntro target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, ViewIds.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, ViewIds.tv_provider_name, "field 'tvProviderName'", TextView.class);
    target.edtPaymentCode = Utils.findRequiredViewAsType(source, ViewIds.edt_payment_code, "field 'edtPaymentCode'", MaterialEditText.class);
    target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", WebView.class);
    target.rcvRecentTransaction = Utils.findRequiredViewAsType(source, ViewIds.rcv_recent_transaction, "field 'rcvRecentTransaction'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, ViewIds.sv_store_body, "field 'scrollView'", ScrollView.class);
    target.lnRecentTransaction = Utils.findRequiredViewAsType(source, ViewIds.ln_recent_transaction, "field 'lnRecentTransaction'", LinearLayout.class);
    target.processBar = Utils.findRequiredViewAsType(source, ViewIds.processBar, "field 'processBar'", ProgressBar.class);
    // These two views are needed only for their clicks, so they are found without a type cast.
    view = Utils.findRequiredView(source, ViewIds.btn_check, "method 'check'");
    viewCheck = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a double tap does not start two fee queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.iv_qr, "method 'openQR'");
    viewQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openQR();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSchoolFeeIntro target = this.target;
    // Throwing here keeps a second unbind from failing later on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.ivLogo = null;
    target.tvProviderName = null;
    target.edtPaymentCode = null;
    target.webView = null;
    target.rcvRecentTransaction = null;
    target.scrollView = null;
    target.lnRecentTransaction = null;
    target.processBar = null;

    // The anonymous listeners capture target, so removing them stops the buttons from keeping the
    // fragment reachable.
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
  }
}
