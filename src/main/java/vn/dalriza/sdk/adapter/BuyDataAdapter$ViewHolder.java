/*
 * View holder whose only constructor passes a null item view to its superclass.
 */
package vn.dalriza.sdk.adapter;

import androidx.recyclerview.widget.RecyclerView;

class BuyDataAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected BuyDataAdapter$ViewHolder() {
    super(null);
  }
}
