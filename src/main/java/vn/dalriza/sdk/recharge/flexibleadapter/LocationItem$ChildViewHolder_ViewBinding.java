/*
 * Binds the distance and address text views of a LocationItem row holder from the row layout.
 * unbind sets both back to null and may run only once.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class LocationItem$ChildViewHolder_ViewBinding implements Unbinder {
    private LocationItem.ChildViewHolder target;

    public LocationItem$ChildViewHolder_ViewBinding(LocationItem.ChildViewHolder target, View source) {
        this.target = target;

        // Both lookups throw, naming the field, if the view is missing or is not a TextView.
        target.distance = Utils.findRequiredViewAsType(source, ViewIds.DISTANCE, "field 'distance'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, ViewIds.ADDRESS, "field 'address'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationItem.ChildViewHolder target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.distance = null;
        target.address = null;
    }
}
