/*
 * Fills the five view fields of a history-transfer row holder from its layout by id, casting each
 * to its widget type, and sets them back to null in unbind. The holder's constructor only calls
 * super, so these fields stay null until this binding has been built on the same row view.
 */
package vn.dalriza.sdk.fragments.transfermoney.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class HistoryTransferItem$ViewHolder_ViewBinding implements Unbinder {
    private HistoryTransferItem$ViewHolder target;

    public HistoryTransferItem$ViewHolder_ViewBinding(HistoryTransferItem$ViewHolder target, View source) {
        this.target = target;

        target.loBankIcon = Utils.findRequiredViewAsType(source, ViewIds.lo_bank_icon, "field 'loBankIcon'", RelativeLayout.class);
        target.contactShortName = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_short_name, "field 'contactShortName'", TextView.class);
        // This row uses the history-specific ids iv_history_contact_icon and tv_history_name,
        // unlike the vertical history row.
        target.contactIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_history_contact_icon, "field 'contactIcon'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, ViewIds.tv_history_name, "field 'name'", TextView.class);
        // imvDelete is bound only in this row type, not in the vertical one.
        target.imvDelete = Utils.findRequiredViewAsType(source, ViewIds.imv_delete, "field 'imvDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryTransferItem$ViewHolder target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loBankIcon = null;
        target.contactShortName = null;
        target.contactIcon = null;
        target.name = null;
        target.imvDelete = null;
    }
}
