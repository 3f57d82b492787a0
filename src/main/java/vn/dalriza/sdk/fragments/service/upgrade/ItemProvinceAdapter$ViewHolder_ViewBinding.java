/*
 * Stores the item view's name text view in the holder field, throwing if it is missing or is not a
 * TextView. unbind forgets the holder and nulls that field, and a second call throws
 * IllegalStateException.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class ItemProvinceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ItemProvinceAdapter.ViewHolder target;

    public ItemProvinceAdapter$ViewHolder_ViewBinding(ItemProvinceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, ViewIds.NAME, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemProvinceAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
    }
}
