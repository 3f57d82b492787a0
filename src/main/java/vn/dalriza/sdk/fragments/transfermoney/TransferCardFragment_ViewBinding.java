/*
 * Binds a TransferCardFragment's view fields and click handlers to views found under a source
 * view, and undoes that binding on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. Three views get debouncing click
 * listeners: the quick-search text and the back area both call onViewClicked, and the send button
 * calls send. Those three views are kept here so unbind can detach their listeners. unbind works
 * once; a second call throws.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.NestedRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransferCardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private TransferCardFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View quickSearchView;

  private View sendButtonView;

  private View onViewClickedView;

  public TransferCardFragment_ViewBinding(final TransferCardFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error ButterKnife raises when the id is absent or
    // the view has the wrong type, so binding fails here instead of as a later null field.
    target.edtCard = Utils.findRequiredViewAsType(source, ViewIds.ins_edtNumberCardTaking, "field 'edtCard'", MaterialAutoCompleteTextView.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.ins_amount, "field 'edtAmount'", MaterialAutoCompleteTextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, ViewIds.edt_description, "field 'edtContent'", MaterialEditText.class);
    target.tvMoneySub = Utils.findRequiredViewAsType(source, ViewIds.ins_tvMoneySub, "field 'tvMoneySub'", TextView.class);
    target.mHistoryContainer = Utils.findRequiredView(source, ViewIds.ll_history_container, "field 'mHistoryContainer'");
    target.rcvListHistory = Utils.findRequiredViewAsType(source, ViewIds.rcv_listHistory, "field 'rcvListHistory'", NestedRecyclerView.class);
    target.tvTitleHis = Utils.findRequiredView(source, ViewIds.tv_title_his, "field 'tvTitleHis'");
    // This view is both a field and a click source, so it is found once as a plain View and then
    // cast, reusing the same reference for the listener.
    View view = Utils.findRequiredView(source, ViewIds.tv_quickSearch, "field 'tvQuickSearch' and method 'onViewClicked'");
    target.tvQuickSearch = Utils.castView(view, ViewIds.tv_quickSearch, "field 'tvQuickSearch'", TextView.class);
    quickSearchView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, ViewIds.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, ViewIds.btnSendButton, "field 'btnSendButton' and method 'send'");
    target.btnSendButton = Utils.castView(view, ViewIds.btnSendButton, "field 'btnSendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.send();
      }
    });
    target.cbSave = Utils.findRequiredViewAsType(source, ViewIds.cbSave, "field 'cbSave'", CheckBox.class);
    target.mLayoutParrent = Utils.findRequiredView(source, ViewIds.layout_parent, "field 'mLayoutParrent'");
    target.edtContactAccName = Utils.findRequiredViewAsType(source, ViewIds.ins_edtname_field, "field 'edtContactAccName'", MaterialEditText.class);
    target.iconBank = Utils.findRequiredViewAsType(source, ViewIds.ins_info_image, "field 'iconBank'", ImageView.class);
    // This area gets no field, only a click handler, and it shares onViewClicked with quick
    // search, so the handler receives the clicked view to tell the two apart.
    view = Utils.findRequiredView(source, ViewIds.ll_Back, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TransferCardFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCard = null;
    target.edtAmount = null;
    target.edtContent = null;
    target.tvMoneySub = null;
    target.mHistoryContainer = null;
    target.rcvListHistory = null;
    target.tvTitleHis = null;
    target.tvQuickSearch = null;
    target.scrollView = null;
    target.swipeRefreshLayout = null;
    target.btnSendButton = null;
    target.cbSave = null;
    target.mLayoutParrent = null;
    target.edtContactAccName = null;
    target.iconBank = null;

    // Removing listeners drops the anonymous classes that hold the target, so views that outlive
    // the binding no longer keep the fragment reachable.
    quickSearchView.setOnClickListener(null);
    quickSearchView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
