/*
 * Connects SuccessFragment's view fields to views found in the root view and routes clicks on five
 * views to saveMyBuild, saveAutoPay, delHis, showHistory and goHome. unbind clears the fields and
 * detaches those five click listeners.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class SuccessFragment_ViewBinding implements Unbinder {
  private SuccessFragment target;

  /**
   * Each clickable view is also kept in a private field, because unbind nulls the target fields
   * first and still needs the views to remove their listeners.
   */
  private View viewSaveMyBuild;

  private View viewSaveAutoPay;

  private View viewDelHis;

  private View viewShowHistory;

  private View viewGoHome;

  public SuccessFragment_ViewBinding(final SuccessFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws
    // IllegalStateException with the quoted description, so the layout must contain all of these
    // views.
    target.rcvInfoSuccess = Utils.findRequiredViewAsType(source, ViewIds.rcvInfoSuccess, "field 'rcvInfoSuccess'", RecyclerView.class);
    target.tvTitleAcc = Utils.findRequiredViewAsType(source, ViewIds.tvTitleAcc, "field 'tvTitleAcc'", TextView.class);
    target.tvTitleRecvAcc = Utils.findRequiredViewAsType(source, ViewIds.tvTitleRecvAcc, "field 'tvTitleRecvAcc'", TextView.class);
    target.rcvInfoAcc = Utils.findRequiredViewAsType(source, ViewIds.rcvInfoAcc, "field 'rcvInfoAcc'", RecyclerView.class);
    target.rcvInfoRecvAcc = Utils.findRequiredViewAsType(source, ViewIds.rcvInfoRecvAcc, "field 'rcvInfoRecvAcc'", RecyclerView.class);
    target.loInfoAcc = Utils.findRequiredView(source, ViewIds.loInfoAcc, "field 'loInfoAcc'");
    target.loInfoRecvAcc = Utils.findRequiredView(source, ViewIds.loInfoRecvAcc, "field 'loInfoRecvAcc'");
    target.loInfo = Utils.findRequiredView(source, ViewIds.loInfo, "field 'loInfo'");
    // The same View object goes into both the target field and the private field, and its clicks
    // are debounced before they call the fragment method.
    view = Utils.findRequiredView(source, ViewIds.btnSaveMyBuild, "field 'btnSaveMyBuild' and method 'saveMyBuild'");
    target.btnSaveMyBuild = view;
    viewSaveMyBuild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMyBuild();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnSaveAutoPay, "field 'btnSaveAutoPay' and method 'saveAutoPay'");
    target.btnSaveAutoPay = view;
    viewSaveAutoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAutoPay();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnDelHis, "field 'btnDelHis' and method 'delHis'");
    target.btnDelHis = view;
    viewDelHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHis();
      }
    });
    // tvAlert is bound only as a field and gets no click handler.
    target.tvAlert = Utils.findRequiredViewAsType(source, ViewIds.tvAlert, "field 'tvAlert'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.loShowHistory, "field 'loShowHistory' and method 'showHistory'");
    target.loShowHistory = view;
    viewShowHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    // btnGoHome has no field on the fragment, only a click method, so viewGoHome is its only
    // reference here.
    view = Utils.findRequiredView(source, ViewIds.btnGoHome, "method 'goHome'");
    viewGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    // Throws on a second call, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvInfoSuccess = null;
    target.tvTitleAcc = null;
    target.tvTitleRecvAcc = null;
    target.rcvInfoAcc = null;
    target.rcvInfoRecvAcc = null;
    target.loInfoAcc = null;
    target.loInfoRecvAcc = null;
    target.loInfo = null;
    target.btnSaveMyBuild = null;
    target.btnSaveAutoPay = null;
    target.btnDelHis = null;
    target.tvAlert = null;
    target.loShowHistory = null;

    // Each listener holds the fragment, so clearing it keeps the views from referring to the
    // unbound fragment. viewGoHome must be cleared here because no target field points at it.
    viewSaveMyBuild.setOnClickListener(null);
    viewSaveMyBuild = null;
    viewSaveAutoPay.setOnClickListener(null);
    viewSaveAutoPay = null;
    viewDelHis.setOnClickListener(null);
    viewDelHis = null;
    viewShowHistory.setOnClickListener(null);
    viewShowHistory = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
  }
}
