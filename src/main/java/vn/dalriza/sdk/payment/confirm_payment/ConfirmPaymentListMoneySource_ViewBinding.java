/*
 * Connects the views of ConfirmPaymentListMoneySource's layout to its fields, wires two clickable
 * views, and undoes all of it on unbind. The constructor looks up each view by its ViewIds entry
 * through ButterKnife's required-view helpers, which fail when a view is missing or has the wrong
 * type. It keeps the add-bank and guide views so that unbind can remove their listeners. unbind
 * nulls every bound field and stored view, and a second call throws.
 */
package vn.dalriza.sdk.payment.confirm_payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmPaymentListMoneySource_ViewBinding implements Unbinder {
  private ConfirmPaymentListMoneySource target;

  private View btnAddBankView;

  private View vGuideView;

  public ConfirmPaymentListMoneySource_ViewBinding(final ConfirmPaymentListMoneySource target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found View until its field is cast and its
    // listener is set.
    View view;
    target.tvUser = Utils.findRequiredViewAsType(source, ViewIds.tv_user, "field 'tvUser'", TextView.class);
    target.arrowUser = Utils.findRequiredViewAsType(source, ViewIds.arrow_user, "field 'arrowUser'", ImageView.class);
    target.rcvListMoneySource = Utils.findRequiredViewAsType(source, ViewIds.rcv_list_money_source, "field 'rcvListMoneySource'", RecyclerView.class);
    // The description string only appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, ViewIds.btn_add_bank, "field 'btnAddBank' and method 'onViewClicked'");
    target.btnAddBank = Utils.castView(view, ViewIds.btn_add_bank, "field 'btnAddBank'", RelativeLayout.class);
    btnAddBankView = view;
    // Both clickable views go through a DebouncingOnClickListener to the one onViewClicked handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.arrowGuide = Utils.findRequiredViewAsType(source, ViewIds.arrow_guide, "field 'arrowGuide'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, ViewIds.tv_guide, "field 'tvGuide'", TextView.class);
    target.vTop = Utils.findRequiredViewAsType(source, ViewIds.v_top, "field 'vTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, ViewIds.v_guide, "field 'vGuide' and method 'onViewClicked'");
    target.vGuide = Utils.castView(view, ViewIds.v_guide, "field 'vGuide'", RelativeLayout.class);
    vGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleTrans = Utils.findRequiredViewAsType(source, ViewIds.tv_title_trans, "field 'tvTitleTrans'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPaymentListMoneySource target = this.target;
    // Clearing target first makes any later unbind call hit this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.arrowUser = null;
    target.rcvListMoneySource = null;
    target.btnAddBank = null;
    target.arrowGuide = null;
    target.tvGuide = null;
    target.vTop = null;
    target.vGuide = null;
    target.tvTitleTrans = null;

    // Removing the listeners releases the anonymous click handlers, which hold a reference to the
    // fragment.
    btnAddBankView.setOnClickListener(null);
    btnAddBankView = null;
    vGuideView.setOnClickListener(null);
    vGuideView = null;
  }
}
