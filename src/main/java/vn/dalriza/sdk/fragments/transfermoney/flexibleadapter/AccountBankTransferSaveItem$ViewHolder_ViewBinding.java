/*
 * Binds the seven views of a saved-account row to the fields of
 * AccountBankTransferSaveItem.ViewHolder by id, casting each to its widget type, and clears those
 * fields in unbind. ButterKnife.bind in the holder's constructor finds and builds this class by
 * its name, so a missing id or wrong view type fails while the holder is being created.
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

public final class AccountBankTransferSaveItem$ViewHolder_ViewBinding implements Unbinder {
    private AccountBankTransferSaveItem.ViewHolder target;

    public AccountBankTransferSaveItem$ViewHolder_ViewBinding(AccountBankTransferSaveItem.ViewHolder target, View source) {
        this.target = target;

        target.bankIcon = Utils.findRequiredViewAsType(source, ViewIds.imv_icon_bank, "field 'bankIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'name'", TextView.class);
        // The name and accountNumber fields use the generic tv_title and tv_subtitle ids.
        target.accountNumber = Utils.findRequiredViewAsType(source, ViewIds.tv_subtitle, "field 'accountNumber'", TextView.class);
        target.loAvata = Utils.findRequiredViewAsType(source, ViewIds.lo_avata, "field 'loAvata'", RelativeLayout.class);
        target.contactIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_contact_icon, "field 'contactIcon'", CircleImageView.class);
        target.contactShortName = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_short_name, "field 'contactShortName'", TextView.class);
        // The bank-icon container and the avatar container share one row, and bindViewHolder
        // switches between them.
        target.loBankIcon = Utils.findRequiredViewAsType(source, ViewIds.lo_bank_icon, "field 'loBankIcon'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AccountBankTransferSaveItem.ViewHolder target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankIcon = null;
        target.name = null;
        target.accountNumber = null;
        target.loAvata = null;
        target.contactIcon = null;
        target.contactShortName = null;
        target.loBankIcon = null;
    }
}
