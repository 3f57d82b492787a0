/*
 * Receives tap and long-press events for an item view and its position.
 */
package vn.dalriza.sdk.view;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
    public void onItemLongClick(View view, int position);
}
