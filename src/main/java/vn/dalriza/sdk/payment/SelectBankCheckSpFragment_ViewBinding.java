/*
 * Connects SelectBankCheckSpFragment's view fields to views found in the given root and wires
 * btnUpgrade's clicks to upgrade(); unbind undoes both.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class SelectBankCheckSpFragment_ViewBinding implements Unbinder {
  private SelectBankCheckSpFragment target;

  /**
   * Kept apart from target.btnUpgrade so unbind can still remove the click listener after the
   * target fields are nulled.
   */
  private View viewUpgrade;

  public SelectBankCheckSpFragment_ViewBinding(final SelectBankCheckSpFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description, when the id is
    // missing or the view has the wrong type.
    target.rcvListBank = Utils.findRequiredViewAsType(source, ViewIds.rcvListBank, "field 'rcvListBank'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.loBtn = Utils.findRequiredView(source, ViewIds.loBtn, "field 'loBtn'");
    view = Utils.findRequiredView(source, ViewIds.btnUpgrade, "field 'btnUpgrade' and method 'upgrade'");
    target.btnUpgrade = view;
    viewUpgrade = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so upgrade() is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
    target.scrView = Utils.findRequiredViewAsType(source, ViewIds.scrView, "field 'scrView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SelectBankCheckSpFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListBank = null;
    target.tvTitle = null;
    target.loBtn = null;
    target.btnUpgrade = null;
    target.scrView = null;

    // The listener holds the fragment, so removing it stops the view from referring to the unbound
    // fragment.
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
  }
}
