/*
 * Wires BalanceActivity to its layout. The constructor looks up every required view by its ViewIds
 * constant and stores it in the matching activity field. The two fetch buttons also get debouncing
 * click listeners that forward to onButtonClick. Those two views are kept in their own fields so
 * unbind can detach the listeners. unbind nulls every field and throws IllegalStateException if
 * called again.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  /**
   * Holds the history button so unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view4449;

  /**
   * Holds the balance button for the same reason.
   */
  private View view4443;

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvBankNameSub = Utils.findRequiredViewAsType(source, ViewIds.tvBankNameSub, "field 'tvBankNameSub'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, ViewIds.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvCusMobile = Utils.findRequiredViewAsType(source, ViewIds.tvCusMobile, "field 'tvCusMobile'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.btnGetHistory, "field 'btnGetHistory' and method 'onButtonClick'");
    target.btnGetHistory = view;
    view4449 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one PIN dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnGetBalance, "field 'btnGetBalance' and method 'onButtonClick'");
    target.btnGetBalance = view;
    view4443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
    target.tvNoteBalance = Utils.findRequiredView(source, ViewIds.tvNoteBalance, "field 'tvNoteBalance'");
    target.tvNoteHistory = Utils.findRequiredView(source, ViewIds.tvNoteHistory, "field 'tvNoteHistory'");
    target.historyContainer = Utils.findRequiredView(source, ViewIds.historyContainer, "field 'historyContainer'");
    target.tvHistoryFee = Utils.findRequiredViewAsType(source, ViewIds.tvHistoryFee, "field 'tvHistoryFee'", TextView.class);
    target.rvBalance = Utils.findRequiredViewAsType(source, ViewIds.rvBalance, "field 'rvBalance'", RecyclerView.class);
    target.rcvBalanceHistory = Utils.findRequiredViewAsType(source, ViewIds.rcvBalanceHistory, "field 'rcvBalanceHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankNameSub = null;
    target.tvBankName = null;
    target.tvCusMobile = null;
    target.btnGetHistory = null;
    target.btnGetBalance = null;
    target.tvNoteBalance = null;
    target.tvNoteHistory = null;
    target.historyContainer = null;
    target.tvHistoryFee = null;
    target.rvBalance = null;
    target.rcvBalanceHistory = null;

    // Listeners are removed through the saved views, because the activity's button fields were
    // already set to null above.
    view4449.setOnClickListener(null);
    view4449 = null;
    view4443.setOnClickListener(null);
    view4443 = null;
  }
}
