/*
 * Fills the row holder's date and amount text views from the row view by id, and clears them again
 * in unbind.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class ItemBalanceHistory$ViewHolder_ViewBinding implements Unbinder {
    private ItemBalanceHistory.ViewHolder target;

    public ItemBalanceHistory$ViewHolder_ViewBinding(ItemBalanceHistory.ViewHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, ViewIds.tvDate, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.tvAmount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemBalanceHistory.ViewHolder target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;

    }
}
