/*
 * Connects the fragment's fields to views in the inflated layout and sends share-button clicks to
 * share(); unbind() undoes the whole binding. Most lookups are optional and leave a field null
 * when the layout lacks that view, while the share button is looked up directly because a listener
 * is attached to it.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSuccessFragment_ViewBinding implements Unbinder {
  private NewSuccessFragment target;

  private View btnShareView;

  public NewSuccessFragment_ViewBinding(final NewSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.rcvInfoSuccess = Utils.findOptionalViewAsType(source, ViewIds.RCV_INFO_SUCCESS, "field 'rcvInfoSuccess'", RecyclerView.class);
    view = source.findViewById(ViewIds.BTN_SHARE);
    target.btnShare = Utils.castView(view, ViewIds.BTN_SHARE, "field 'btnShare'", Button.class);
    // Kept in a separate field so unbind can detach the listener after the target's own field is
    // cleared.
    btnShareView = view;
    // A debouncing listener drops a click that arrives right after another, so a double tap starts
    // the share flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    target.tvAmount = Utils.findOptionalViewAsType(source, ViewIds.TV_AMOUNT, "field 'tvAmount'", TextView.class);
    target.tvTransFee = Utils.findOptionalViewAsType(source, ViewIds.TV_TRANS_FEE, "field 'tvTransFee'", TextView.class);
    target.tvMoneySource = Utils.findOptionalViewAsType(source, ViewIds.TV_MONEY_SOURCE, "field 'tvMoneySource'", TextView.class);
    target.imgIconBank = Utils.findOptionalViewAsType(source, ViewIds.IMG_ICON_BANK, "field 'imgIconBank'", ImageView.class);
    target.loInfo = source.findViewById(ViewIds.LO_INFO);
  }

  @Override
  public void unbind() {
    NewSuccessFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvInfoSuccess = null;
    target.btnShare = null;
    target.tvAmount = null;
    target.tvTransFee = null;
    target.tvMoneySource = null;
    target.imgIconBank = null;
    target.loInfo = null;

    // Removing the listener drops the click handler's reference to the fragment, so the view no
    // longer keeps it reachable.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
