/*
 * Lists Beneficiary entries, and each row shows a bank icon and a name. onBindViewHolder resolves
 * a Bank for the entry, hides the contact-icon block, picks the title text and loads the bank's
 * drawable through the context that was passed in. onCreateViewHolder inflates
 * itemMyBuildTransfer, and its ViewHolder binds six views, of which this adapter writes to three.
 * The list is kept without copying, and its size is the row count.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

import cymevan.RealmManager;

public class ListMyBuildTransferAdapterNew extends RecyclerView.Adapter<ListMyBuildTransferAdapterNew.ViewHolder >{
    private Context context;

    private List<Beneficiary> items;

    public ListMyBuildTransferAdapterNew(List<Beneficiary> items,boolean isShowDeleteIcon,boolean showContact,Context context)
    {
        this.items = items;
        RealmManager.getContactRealm();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ListMyBuildTransferAdapterNew.ViewHolder holder, final int position) {

        final Beneficiary item = items.get(position);
        Bank bank = null;
        // A non-empty phoneNumber selects the bank through Bank.fromCode. Otherwise the bank comes
        // from Bank.fromCardNumber applied to displayName.
        if (!Toolbox.isEmpty(item.phoneNumber))
        {
            bank = Bank.fromCode(item.phoneNumber);
        }
        else
        {
            bank = Bank.fromCardNumber(item.displayName);
        }
        // The contact-icon group is hidden on every bind, so each row shows only the bank icon.
        holder.loContactIcon.setVisibility(View.GONE);
        // The title falls back in order: payerName, then customerCode, then displayName. For
        // example, with payerName empty and customerCode "X1" the row shows "X1"; if both are
        // empty, it shows displayName.
        final String titleName = Toolbox.isEmpty(item.payerName) ? item.customerCode : item.payerName;
        holder.name.setText(Toolbox.isEmpty(titleName) ? item.displayName : titleName);
        // The bank must be non-null here. Its icon name is turned into a drawable resource id
        // through Toolbox.getImageId, using the adapter's context.
        holder.bankIcon.setImageResource(Toolbox.getImageId(context,bank.getIconName()));
        holder.bankIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ListMyBuildTransferAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.itemMyBuildTransfer, parent,false);
        return new ViewHolder(v);
    }

    /**
     * Binds six row views by id. onBindViewHolder only writes to loContactIcon, bankIcon and name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(3893)
        RelativeLayout loContactIcon;
        @BindView(3388)
        ImageView bankIcon;
        @BindView(4346)
        TextView contactShortName;
        @BindView(3529)
        CircleImageView contactIcon;
        @BindView(4045)
        TextView name;
        @BindView(3733)
        ImageView imvDelete;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.getContext().getResources().getDimension(DimenIds.iconSize);
        }
    }

}
