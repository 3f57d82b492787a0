/*
 * Binds the six view fields of a LinkCardItem row holder to views in the row layout, and clears
 * them again on unbind. The constructor finds each view by id under source and casts it to the
 * field's type. unbind sets the same fields back to null and may run only once.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class LinkCardItem$ChildViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private LinkCardItem.ChildViewHolder target;

    public LinkCardItem$ChildViewHolder_ViewBinding(LinkCardItem.ChildViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is missing or of another type, so the
        // row layout must contain all six ids.
        target.cardDateTitle = Utils.findRequiredViewAsType(source, ViewIds.CARD_DATE_TITLE, "field 'cardDateTitle'", TextView.class);
        target.cardDate = Utils.findRequiredViewAsType(source, ViewIds.CARD_DATE, "field 'cardDate'", TextView.class);
        target.lastFour = Utils.findRequiredViewAsType(source, ViewIds.LAST_FOUR, "field 'lastFour'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, ViewIds.ICON, "field 'icon'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, ViewIds.BACKGROUND, "field 'background'", ImageView.class);
        target.unlink = Utils.findRequiredView(source, ViewIds.UNLINK, "field 'unlink'");
    }

    @Override
    public void unbind() {
        LinkCardItem.ChildViewHolder target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardDateTitle = null;
        target.cardDate = null;
        target.lastFour = null;
        target.icon = null;
        target.background = null;
        target.unlink = null;
    }
}
