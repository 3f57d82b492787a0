/*
 * Looks up the fragment's loading view and provider RecyclerView by id when constructed and clears
 * both fields in unbind, which may be called only once.
 */
package vn.dalriza.sdk.fragments.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class ListProviderPaymentFragment_ViewBinding implements Unbinder {
  private ListProviderPaymentFragment target;

  public ListProviderPaymentFragment_ViewBinding(ListProviderPaymentFragment target,
      View source) {
    this.target = target;

    // The loading field is a plain View, so it needs no type check, while the list view must be a
    // RecyclerView.
    target.loading = Utils.findRequiredView(source, ViewIds.loading, "field 'loading'");
    target.rcvProvider = Utils.findRequiredViewAsType(source, ViewIds.rcv_provider, "field 'rcvProvider'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListProviderPaymentFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.rcvProvider = null;
  }
}
