/*
 * View holder whose only constructor passes a null item view to its superclass.
 */
package vn.dalriza.sdk.adapter;

import androidx.recyclerview.widget.RecyclerView;

class DataPackageAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected DataPackageAdapter$ViewHolder() {
    super(null);
  }
}
