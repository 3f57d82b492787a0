/*
 * Binds the seven view fields of a MoneySourceItem row holder to views in the row layout,
 * including the row's RelativeLayout container. unbind sets them back to null and may run only
 * once.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class MoneySourceItem$ChildViewHolder_ViewBinding implements Unbinder {
    private MoneySourceItem.ChildViewHolder target;

    public MoneySourceItem$ChildViewHolder_ViewBinding(MoneySourceItem.ChildViewHolder target, View source) {
        this.target = target;

        // Every lookup is required. Both layouts that MoneySourceItem.getLayoutRes can return must
        // contain all seven ids, or binding throws and names the missing field.
        target.tvName = Utils.findRequiredViewAsType(source, ViewIds.TV_NAME, "field 'tvName'", TextView.class);
        target.longName = Utils.findRequiredViewAsType(source, ViewIds.LONG_NAME, "field 'longName'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, ViewIds.TV_FEE, "field 'tvFee'", TextView.class);
        target.tvPromotionVCB = Utils.findRequiredViewAsType(source, ViewIds.TV_PROMOTION_VCB, "field 'tvPromotionVCB'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, ViewIds.IV_LOGO, "field 'ivLogo'", ImageView.class);
        // line is bound as a plain View, so any view type with that id is accepted.
        target.line = Utils.findRequiredView(source, ViewIds.LINE, "field 'line'");
        target.container = Utils.findRequiredViewAsType(source, ViewIds.CONTAINER, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MoneySourceItem.ChildViewHolder target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.longName = null;
        target.tvFee = null;
        target.tvPromotionVCB = null;
        target.ivLogo = null;
        target.line = null;
        target.container = null;
    }
}
