/*
 * Connects SelectBankReceiveFragment's list, title and scroll view fields to views in its layout
 * and sends clicks on the close view to onViewClicked. unbind clears them and can run only once.
 */
package vn.dalriza.sdk.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectBankReceiveFragment_ViewBinding implements Unbinder {
  private SelectBankReceiveFragment target;

  private View viewSource;

  public SelectBankReceiveFragment_ViewBinding(final SelectBankReceiveFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcvListBank = Utils.findRequiredViewAsType(source, ViewIds.rcvListBank, "field 'rcvListBank'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.scrView = Utils.findRequiredViewAsType(source, ViewIds.scrView, "field 'scrView'", NestedScrollView.class);
    // The close view has no field on the fragment, so this binding keeps it in viewSource in order
    // to remove its listener on unbind.
    view = Utils.findRequiredView(source, ViewIds.viewClose, "method 'onViewClicked'");
    viewSource = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick burst of taps
    // requests dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectBankReceiveFragment target = this.target;
    // Throws when unbind has already run, since target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListBank = null;
    target.tvTitle = null;
    target.scrView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
