/*
 * Binds DialogShowListVoucher's not-apply button and voucher RecyclerView into the target's fields
 * and routes button clicks to onViewClicked. The constructor must finish before populateItems
 * reads rcvEvoucher. unbind clears both fields and the listener, and throws if called a second
 * time.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogShowListVoucher_ViewBinding implements Unbinder {
  private DialogShowListVoucher target;

  private View btnNotApplyView;

  @UiThread
  public DialogShowListVoucher_ViewBinding(final DialogShowListVoucher target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.btnNotApply, "field 'btnNotApply' and method 'onViewClicked'");
    target.btnNotApply = Utils.castView(view, ViewIds.btnNotApply, "field 'btnNotApply'", Button.class);
    btnNotApplyView = view;
    // Debouncing drops a quick second tap, so the listener callback and dismiss run once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcvEvoucher = Utils.findRequiredViewAsType(source, ViewIds.rcvEvoucher, "field 'rcvEvoucher'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShowListVoucher target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnNotApply = null;
    target.rcvEvoucher = null;

    btnNotApplyView.setOnClickListener(null);
    btnNotApplyView = null;
  }
}
