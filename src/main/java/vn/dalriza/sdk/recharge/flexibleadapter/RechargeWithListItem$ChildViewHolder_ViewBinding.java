/*
 * Wires the views of a RechargeWithListItem.ChildViewHolder. The constructor looks up the title,
 * subtitle, arrow, description and list views in the given source view by id and stores them in
 * the holder's fields. unbind() later nulls those same fields so the holder stops referencing
 * them.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class RechargeWithListItem$ChildViewHolder_ViewBinding implements Unbinder {
    private RechargeWithListItem.ChildViewHolder target;

    public RechargeWithListItem$ChildViewHolder_ViewBinding(RechargeWithListItem.ChildViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, if the id is not found in the
        // source view or the view found has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, ViewIds.subTitle, "field 'subTitle'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, ViewIds.arrow, "field 'arrow'", ImageView.class);
        target.description = Utils.findRequiredViewAsType(source, ViewIds.description, "field 'description'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rcvLocations, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RechargeWithListItem.ChildViewHolder target = this.target;
        // The target is cleared before the fields are, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.arrow = null;
        target.description = null;
        target.recyclerView = null;
    }
}
