/*
 * Binds the link-bank fragment's views from an inflated layout and wires two debounced click
 * handlers, which call the fragment's international and local bank link methods. The constructor
 * fills the fragment's view fields and keeps its own references to the two clickable views. unbind
 * later clears both sets, so it must run once, after construction and before the view hierarchy is
 * dropped.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class LinkBankFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private LinkBankFragment target;

  private View internationalBankView;

  private View localBankView;

  public LinkBankFragment_ViewBinding(final LinkBankFragment target, View source) {
    this.target = target;

    View view;
    target.listCard = Utils.findRequiredViewAsType(source, ViewIds.listCard, "field 'listCard'", RecyclerView.class);
    target.listCardTitle = Utils.findRequiredViewAsType(source, ViewIds.listCardTitle, "field 'listCardTitle'", TextView.class);
    target.addCardTitle = Utils.findRequiredViewAsType(source, ViewIds.addCardTitle, "field 'addCardTitle'", TextView.class);
    // Each required lookup throws if the id is absent, and the quoted description names the field
    // and method in the error.
    view = Utils.findRequiredView(source, ViewIds.internationalBank, "field 'internationalBank' and method 'linkInternationalBank'");
    target.internationalBank = view;
    internationalBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.linkInternationalBank();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.localBank, "field 'localBank' and method 'linkLocalBank'");
    target.localBank = view;
    localBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.linkLocalBank();
      }
    });
  }

  @Override
  public void unbind() {
    LinkBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCard = null;
    target.listCardTitle = null;
    target.addCardTitle = null;
    target.internationalBank = null;
    target.localBank = null;

    internationalBankView.setOnClickListener(null);
    internationalBankView = null;
    localBankView.setOnClickListener(null);
    localBankView = null;
  }
}
