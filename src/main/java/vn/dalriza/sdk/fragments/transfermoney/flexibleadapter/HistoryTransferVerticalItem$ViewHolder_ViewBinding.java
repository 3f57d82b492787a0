/*
 * Fills the five view fields of a vertical history row holder from its layout by id and sets them
 * back to null in unbind. The holder's constructor only calls super, so its fields are set only
 * once this binding has been built on the same row view.
 */
package vn.dalriza.sdk.fragments.transfermoney.flexibleadapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class HistoryTransferVerticalItem$ViewHolder_ViewBinding implements Unbinder {
    private HistoryTransferVerticalItem$ViewHolder target;

    public HistoryTransferVerticalItem$ViewHolder_ViewBinding(HistoryTransferVerticalItem$ViewHolder target, View source) {
        this.target = target;

        // This holder reuses the iv_contact_icon, tv_title and tv_subtitle ids that the
        // saved-account row also binds.
        target.contactIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_contact_icon, "field 'contactIcon'", CircleImageView.class);
        target.contactShortName = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_short_name, "field 'contactShortName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, ViewIds.tv_subtitle, "field 'subtitle'", TextView.class);
        // This row has no field for a bank icon image, only for its container.
        target.loBankIcon = Utils.findRequiredViewAsType(source, ViewIds.lo_bank_icon, "field 'loBankIcon'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryTransferVerticalItem$ViewHolder target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactIcon = null;
        target.contactShortName = null;
        target.title = null;
        target.subtitle = null;
        target.loBankIcon = null;
    }
}
