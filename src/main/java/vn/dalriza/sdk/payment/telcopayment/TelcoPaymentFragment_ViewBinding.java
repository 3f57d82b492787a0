/*
 * Wires the telco payment screen's views into TelcoPaymentFragment's fields and sends taps on six
 * views to fragment methods. The constructor looks up each view in the inflated layout and casts
 * it where the field needs a narrower type. It then attaches a debounced click listener for each
 * handler, and unbind later undoes both steps. The binding must be built after the layout exists,
 * and unbind may run only once, because the cleared target marks the binding as used.
 */
package vn.dalriza.sdk.payment.telcopayment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.MyRecycleView;
import vn.dalriza.sdk.view.SingleLineTextView;

public class TelcoPaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private TelcoPaymentFragment target;

  /**
   * Views that got click listeners are kept here so unbind can detach them; two of them (contact
   * permission and privilege) have no fragment field at all.
   */
  private View sendButtonView;
  private View viewMoreView;
  private View bannerView;
  private View helpVoucherView;
  private View contactPermissionView;
  private View privilegeView;

  /**
   * Each lookup throws when the id is absent from source, so a layout missing any of these views
   * fails here rather than later with a null field. The quoted text names the field and method
   * only for that error message.
   */
  public TelcoPaymentFragment_ViewBinding(final TelcoPaymentFragment fragment, View source) {
    this.target = fragment;

    fragment.edtPhone = Utils.findRequiredViewAsType(source, ViewIds.EDT_PHONE, "field 'edtPhone'", MaterialAutoCompleteTextView.class);
    fragment.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.EDT_AMOUNT, "field 'edtAmount'", MaterialEditText.class);
    fragment.amountLayout = Utils.findRequiredViewAsType(source, ViewIds.AMOUNT_LAYOUT, "field 'amountLayout'", RelativeLayout.class);
    // Looked up untyped first so the same view can be cast into btnSend and also kept as the
    // listener holder.
    View sendView = Utils.findRequiredView(source, ViewIds.BTN_SEND_PAYMENT, "field 'btnSend' and method 'validateFields'");
    fragment.btnSend = Utils.castView(sendView, ViewIds.BTN_SEND_PAYMENT, "field 'btnSend'", TextView.class);
    this.sendButtonView = sendView;
    // Debounced, so a fast double tap runs validateFields once instead of twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.validateFields();
      }
    });
    fragment.rcvListAmount = Utils.findRequiredViewAsType(source, ViewIds.RCV_LIST_AMOUNT, "field 'rcvListAmount'", MyRecycleView.class);
    fragment.tvMoneySub = Utils.findRequiredViewAsType(source, ViewIds.TV_MONEY_SUB, "field 'tvMoneySub'", TextView.class);
    fragment.loMoneySub = Utils.findRequiredView(source, ViewIds.LO_MONEY_SUB, "field 'loMoneySub'");
    fragment.rcvListHistory = Utils.findRequiredViewAsType(source, ViewIds.RCV_LIST_HISTORY, "field 'rcvListHistory'", MyRecycleView.class);
    // tvViewMore stays a plain View, so the listener is attached without a cast step.
    fragment.tvViewMore = Utils.findRequiredView(source, ViewIds.TV_VIEW_MORE, "field 'tvViewMore' and method 'viewMore'");
    this.viewMoreView = fragment.tvViewMore;
    fragment.tvViewMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viewMore();
      }
    });
    fragment.tvTitleHis = Utils.findRequiredView(source, ViewIds.TV_TITLE_HIS, "field 'tvTitleHis'");
    fragment.scrollView = Utils.findRequiredViewAsType(source, ViewIds.SCROLL_VIEW, "field 'scrollView'", NestedScrollView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.SWIPE_REFRESH_LAYOUT, "field 'swipeRefreshLayout'",
                                                            SwipeRefreshLayout.class);
    // Lookup and cast are nested in one statement; the cast throws if the view at IMG_BANNER is
    // not an ImageView.
    fragment.img_banner = Utils.castView(Utils.findRequiredView(source, ViewIds.IMG_BANNER, "field 'img_banner' and method 'onClickBanner'"),
                                               ViewIds.IMG_BANNER, "field 'img_banner'", ImageView.class);
    this.bannerView = fragment.img_banner;
    fragment.img_banner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickBanner();
      }
    });
    fragment.card_view = Utils.findRequiredViewAsType(source, ViewIds.CARD_VIEW, "field 'card_view'", CardView.class);
    fragment.tvHelpVoucher = Utils.castView(Utils.findRequiredView(source, ViewIds.TV_HELP_VOUCHER, "field 'tvHelpVoucher' and method 'helpVoucher'"),
                                                  ViewIds.TV_HELP_VOUCHER, "field 'tvHelpVoucher'", SingleLineTextView.class);
    this.helpVoucherView = fragment.tvHelpVoucher;
    fragment.tvHelpVoucher.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.helpVoucher();
      }
    });
    fragment.loPrivilege = Utils.findRequiredViewAsType(source, ViewIds.LO_PRIVILEGE, "field 'loPrivilege'", LinearLayout.class);
    fragment.ivItems = Utils.findRequiredViewAsType(source, ViewIds.IV_ITEMS, "field 'ivItems'", ImageView.class);
    fragment.tv_note_campain = Utils.findRequiredViewAsType(source, ViewIds.TV_NOTE_CAMPAIGN, "field 'tv_note_campain'", TextView.class);
    // Only the listener is bound here; the fragment never holds this view.
    this.contactPermissionView = Utils.findRequiredView(source, ViewIds.CONTACT_PERMISSION_VIEW, "method 'askForContactPermission'");
    this.contactPermissionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.askForContactPermission();
      }
    });
    this.privilegeView = Utils.findRequiredView(source, ViewIds.PRIVILEGE_VIEW, "method 'onPrivilege'");
    this.privilegeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPrivilege();
      }
    });
  }

  /**
   * Clears target first so any later call throws, then nulls every field so the fragment stops
   * referencing views of a torn-down layout.
   */
  @Override
  public void unbind() {
    TelcoPaymentFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.edtPhone = null;
    fragment.edtAmount = null;
    fragment.amountLayout = null;
    fragment.btnSend = null;
    fragment.rcvListAmount = null;
    fragment.tvMoneySub = null;
    fragment.loMoneySub = null;
    fragment.rcvListHistory = null;
    fragment.tvViewMore = null;
    fragment.tvTitleHis = null;
    fragment.scrollView = null;
    fragment.swipeRefreshLayout = null;
    fragment.img_banner = null;
    fragment.card_view = null;
    fragment.tvHelpVoucher = null;
    fragment.loPrivilege = null;
    fragment.ivItems = null;
    fragment.tv_note_campain = null;

    // Listeners are removed before the views are dropped, so a view that outlives the binding no
    // longer calls back into the fragment.
    this.sendButtonView.setOnClickListener(null);
    this.sendButtonView = null;
    this.viewMoreView.setOnClickListener(null);
    this.viewMoreView = null;
    this.bannerView.setOnClickListener(null);
    this.bannerView = null;
    this.helpVoucherView.setOnClickListener(null);
    this.helpVoucherView = null;
    this.contactPermissionView.setOnClickListener(null);
    this.contactPermissionView = null;
    this.privilegeView.setOnClickListener(null);
    this.privilegeView = null;
  }
}
