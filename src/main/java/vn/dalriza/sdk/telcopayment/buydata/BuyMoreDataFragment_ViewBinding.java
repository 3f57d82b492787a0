/*
 * Binds the fragment's three views by id and wires the send view's click to target.send(). Each
 * lookup goes through ButterKnife's required-view helpers, which fail with an exception that names
 * the field when the view is absent. unbind clears the fields and the click listener, and a second
 * call throws IllegalStateException.
 */
package vn.dalriza.sdk.telcopayment.buydata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class BuyMoreDataFragment_ViewBinding implements Unbinder {
  private BuyMoreDataFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewSend;

  public BuyMoreDataFragment_ViewBinding(final BuyMoreDataFragment target, View source) {
    this.target = target;

    View view;
    // Lookups check the view's type against the class given, so a layout view of another type
    // fails here and not later.
    target.listBuy = Utils.findRequiredViewAsType(source, ViewIds.listBuy, "field 'listBuy'", RecyclerView.class);
    target.description = Utils.findRequiredViewAsType(source, ViewIds.description, "field 'description'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, ViewIds.infoLayout, "field 'infoLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, ViewIds.send, "method 'send'");
    viewSend = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    BuyMoreDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.listBuy = null;
    target.description = null;
    target.infoLayout = null;

    // Removing the listener stops a leftover view from calling send() on a fragment whose views
    // are gone.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
