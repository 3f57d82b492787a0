/*
 * Fills DialogShowListVehicle's plate list and plate count fields from a source view, and clears
 * both again in unbind.
 */
package vn.dalriza.sdk.etc.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public final class DialogShowListVehicle_ViewBinding implements Unbinder {

    private DialogShowListVehicle target;

    public DialogShowListVehicle_ViewBinding(DialogShowListVehicle target, View source) {
        this.target = target;
        // Both lookups are required, so a missing view or a view of the wrong type throws during
        // construction.
        target.rcvLstPlate = Utils.findRequiredViewAsType(source, ViewIds.rcvLstPlate, "field 'rcvLstPlate'", RecyclerView.class);
        target.tvCountPlate = Utils.findRequiredViewAsType(source, ViewIds.tvCountPlate, "field 'tvCountPlate'", TextView.class);
    }

    @Override
    public void unbind() {
        DialogShowListVehicle target = this.target;
        // Unbinding works once; after it the target is null and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcvLstPlate = null;
        target.tvCountPlate = null;
    }
}
