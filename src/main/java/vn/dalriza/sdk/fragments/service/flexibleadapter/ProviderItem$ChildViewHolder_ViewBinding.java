/*
 * Binds the holder's name text view from the inflated item view and clears it again on unbind. A
 * second unbind on the same binding throws IllegalStateException.
 */
package vn.dalriza.sdk.fragments.service.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class ProviderItem$ChildViewHolder_ViewBinding implements Unbinder {
    private ProviderItem.ChildViewHolder target;

    public ProviderItem$ChildViewHolder_ViewBinding(ProviderItem.ChildViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, ViewIds.PROVIDER_ITEM_NAME, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ProviderItem.ChildViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the field is reset, so any later unbind sees null and fails
        // at once.
        this.target = null;

        target.name = null;
    }
}
