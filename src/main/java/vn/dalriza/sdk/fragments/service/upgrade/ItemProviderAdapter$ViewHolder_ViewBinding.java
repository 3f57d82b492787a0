/*
 * Looks up the holder's name text view and provider image view in the item view and stores them in
 * its fields. It fails with an exception if either view is absent or has the wrong type. unbind
 * clears both fields and the stored target, so it can run only once, and a repeat call throws
 * IllegalStateException.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class ItemProviderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ItemProviderAdapter.ViewHolder target;

    public ItemProviderAdapter$ViewHolder_ViewBinding(ItemProviderAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, ViewIds.NAME, "field 'name'", TextView.class);
        target.img_provider = Utils.findRequiredViewAsType(source, ViewIds.IMG_PROVIDER, "field 'img_provider'", ImageView.class);
    }

    @Override
    public void unbind() {
        ItemProviderAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.img_provider = null;
    }
}
