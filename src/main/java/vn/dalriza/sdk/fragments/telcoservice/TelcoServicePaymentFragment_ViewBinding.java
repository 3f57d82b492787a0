/*
 * Connects the view fields of TelcoServicePaymentFragment to the inflated layout and wires six
 * views to fragment methods through debounced click listeners. The constructor sets every field
 * and listener in one pass, and unbind reverses it by nulling the fragment's fields and detaching
 * each listener. Views that carry a listener are also kept in this class's own fields, because
 * unbind still needs them after the fragment's references are cleared.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.view.MyRecycleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TelcoServicePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and checked there to detect a second unbind.
   */
  private TelcoServicePaymentFragment target;

  /**
   * Kept only so unbind can remove the listener. Three of these views, for resetForm, checkDebit
   * and clickListAmount, have no field on the fragment at all.
   */
  private View btnSendView;

  private View tvViewMoreView;

  private View imgBannerView;

  private View resetFormView;

  private View checkDebitView;

  private View clickListAmountView;

  @UiThread
  public TelcoServicePaymentFragment_ViewBinding(final TelcoServicePaymentFragment target,
      View source) {
    this.target = target;

    // Reused for each view that gets a click handler. The description string names both the field
    // and the method, so a missing id is reported against them.
    View view;
    target.edtBillCode = Utils.findRequiredViewAsType(source, R.id.P1, "field 'edtBillCode'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.m2, "field 'edtPhone'", EditText.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.N1, "field 'edtAmount'", EditText.class);
    target.edtListAmount = Utils.findRequiredViewAsType(source, R.id.e2, "field 'edtListAmount'", EditText.class);
    target.spnListAmount = Utils.findRequiredViewAsType(source, R.id.A7, "field 'spnListAmount'", Spinner.class);
    target.loAmount = Utils.findRequiredView(source, R.id.i5, "field 'loAmount'");
    target.loListAmount = Utils.findRequiredView(source, R.id.C5, "field 'loListAmount'");
    target.loBillCode = Utils.findRequiredView(source, R.id.l5, "field 'loBillCode'");
    target.loInfo = Utils.findRequiredView(source, R.id.w5, "field 'loInfo'");
    view = Utils.findRequiredView(source, R.id.w0, "field 'btnSend' and method 'send'");
    target.btnSend = view;
    btnSendView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread post. A second tap on any debounced view in the same frame is
    // therefore dropped, so send runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.tvBillCode = Utils.findRequiredViewAsType(source, R.id.X8, "field 'tvBillCode'", TextView.class);
    target.tvBillCodeSub = Utils.findRequiredViewAsType(source, R.id.Y8, "field 'tvBillCodeSub'", TextView.class);
    target.tvDebit = Utils.findRequiredViewAsType(source, R.id.v9, "field 'tvDebit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.X9, "field 'tvName'", TextView.class);
    target.tvNameSub = Utils.findRequiredViewAsType(source, R.id.ca, "field 'tvNameSub'", TextView.class);
    target.rbPayCurrent = Utils.findRequiredViewAsType(source, R.id.I6, "field 'rbPayCurrent'", RadioButton.class);
    target.rbPayPrepaid = Utils.findRequiredViewAsType(source, R.id.K6, "field 'rbPayPrepaid'", RadioButton.class);
    target.ivProvider = Utils.findRequiredViewAsType(source, R.id.W3, "field 'ivProvider'", ImageView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.ua, "field 'tvProviderName'", TextView.class);
    target.loading = Utils.findRequiredView(source, R.id.W5, "field 'loading'");
    target.tvMoneySub = Utils.findRequiredViewAsType(source, R.id.W9, "field 'tvMoneySub'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.Ub, "field 'webView'", WebView.class);
    target.tvNotSp = Utils.findRequiredViewAsType(source, R.id.ga, "field 'tvNotSp'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.t7, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fb, "field 'tvViewMore' and method 'viewMore'");
    target.tvViewMore = view;
    tvViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewMore();
      }
    });
    target.tvTitleHis = Utils.findRequiredView(source, R.id.Ta, "field 'tvTitleHis'");
    target.rcvListHistory = Utils.findRequiredViewAsType(source, R.id.b7, "field 'rcvListHistory'", MyRecycleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.D7, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.X0, "field 'card_view'", CardView.class);
    target.bg_discount = Utils.findRequiredViewAsType(source, R.id.q, "field 'bg_discount'", RelativeLayout.class);
    target.txt_discount = Utils.findRequiredViewAsType(source, R.id.nb, "field 'txt_discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.h3, "field 'img_banner' and method 'onClickBanner'");
    // castView checks the type for the fragment's ImageView field, while the uncast view receives
    // the listener. A view of the wrong type under this id fails at bind time.
    target.img_banner = Utils.castView(view, R.id.h3, "field 'img_banner'", ImageView.class);
    imgBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBanner();
      }
    });
    target.tv_note_campain = Utils.findRequiredViewAsType(source, R.id.ia, "field 'tv_note_campain'", TextView.class);
    // Bound only for its click; the fragment holds no reference to this view.
    view = Utils.findRequiredView(source, R.id.za, "method 'resetForm'");
    resetFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.U, "method 'checkDebit'");
    checkDebitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkDebit();
      }
    });
    view = Utils.findRequiredView(source, R.id.f, "method 'clickListAmount'");
    clickListAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListAmount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TelcoServicePaymentFragment target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBillCode = null;
    target.edtPhone = null;
    target.edtAmount = null;
    target.edtListAmount = null;
    target.spnListAmount = null;
    target.loAmount = null;
    target.loListAmount = null;
    target.loBillCode = null;
    target.loInfo = null;
    target.btnSend = null;
    target.tvBillCode = null;
    target.tvBillCodeSub = null;
    target.tvDebit = null;
    target.tvName = null;
    target.tvNameSub = null;
    target.rbPayCurrent = null;
    target.rbPayPrepaid = null;
    target.ivProvider = null;
    target.tvProviderName = null;
    target.loading = null;
    target.tvMoneySub = null;
    target.webView = null;
    target.tvNotSp = null;
    target.scrollView = null;
    target.tvViewMore = null;
    target.tvTitleHis = null;
    target.rcvListHistory = null;
    target.swipeRefreshLayout = null;
    target.card_view = null;
    target.bg_discount = null;
    target.txt_discount = null;
    target.img_banner = null;
    target.tv_note_campain = null;

    // Listeners are detached using the views saved in this class. Each anonymous listener holds
    // the fragment, so without this step a tap after unbind would still call into it.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvViewMoreView.setOnClickListener(null);
    tvViewMoreView = null;
    imgBannerView.setOnClickListener(null);
    imgBannerView = null;
    resetFormView.setOnClickListener(null);
    resetFormView = null;
    checkDebitView.setOnClickListener(null);
    checkDebitView = null;
    clickListAmountView.setOnClickListener(null);
    clickListAmountView = null;
  }
}
