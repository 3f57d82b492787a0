/*
 * Shows one saved transfer beneficiary as a FlexibleAdapter row that the list can search.
 * bindViewHolder sets the title and subtitle from the Beneficiary. It then shows either a contact
 * avatar, when phoneNumber is "VTT", or a bank icon resolved from a bank code or a card number.
 * The avatar is loaded from region with Glide and falls back to coloured initials. filter matches
 * an accent-stripped, lower-cased query against displayName and customerCode. The ViewHolder gets
 * its fields from ButterKnife when it is built.
 */
package vn.dalriza.sdk.fragments.transfermoney.flexibleadapter;

import com.bumptech.glide.load.engine.GlideException;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

import cymevan.ClickBinder;

import com.bumptech.glide.load.DataSource;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class AccountBankTransferSaveItem extends DeletableItem<AccountBankTransferSaveItem.ViewHolder> implements IFilterable<String> {
    public Beneficiary transferRecord;
    /**
     * Used to turn a bank's icon name into a drawable id.
     */
    public Context context;

    /**
     * The id is parsed as an integer to pick the initials colour, so it must be numeric whenever
     * an avatar row falls back to initials; otherwise parseInt throws.
     */
    public AccountBankTransferSaveItem(String id, Beneficiary transferRecord, Context context) {
        super(id);
        this.transferRecord = transferRecord;
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_account_bank_transfer_save;
    }

    @Override
    public AccountBankTransferSaveItem.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new AccountBankTransferSaveItem.ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final AccountBankTransferSaveItem.ViewHolder holder, int position, List<Object> payloads) {
        String name;

        // The title comes from payerName, then customerCode, then displayName: if payerName is
        // empty and customerCode is "C1", the title is "C1", and if both are empty it is
        // displayName.
        if (Toolbox.isEmpty(transferRecord.payerName)) {
            name = transferRecord.customerCode;
        } else {
            name = transferRecord.payerName;
        }

        holder.name.setText(Toolbox.isEmpty(name) ? transferRecord.displayName : name);
        holder.accountNumber.setText(Toolbox.isEmpty(transferRecord.displayName) ? "" : transferRecord.displayName);

        // Change icon
        if (transferRecord.phoneNumber != null && transferRecord.phoneNumber.equals("VTT")) {
            // Rows are recycled, so each branch sets the visibility of every view it depends on.
            // INVISIBLE keeps the bank-icon space in the layout.
            holder.loAvata.setVisibility(View.VISIBLE);
            holder.loBankIcon.setVisibility(View.INVISIBLE);
            holder.contactIcon.setVisibility(View.VISIBLE);
            holder.contactShortName.setVisibility(View.GONE);

            // region is passed to Glide as the image source.
            if (!Toolbox.isEmpty(transferRecord.region)) {
                Glide
                        .with(holder.contactIcon)
                        .load(transferRecord.region)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the initials are built from the title already set
                                // above. Returning false lets Glide continue its own failure
                                // handling on the target.
                                holder.contactShortName.setVisibility(View.VISIBLE);
                                holder.contactShortName.setText(Toolbox.getTextAvataContact(holder.name.getText().toString()));
                                holder.contactShortName.setTextColor(Color.parseColor(Toolbox.getContactShortNameColor(Integer.parseInt(id))));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // A successful load hides any initials left over from a recycled
                                // row.
                                holder.contactShortName.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.contactIcon);
            } else {
                // With no image source, the initials take the place of the icon.
                holder.contactIcon.setVisibility(View.GONE);
                holder.contactShortName.setVisibility(View.VISIBLE);
                holder.contactShortName.setText(Toolbox.getTextAvataContact(holder.name.getText().toString()));
                holder.contactShortName.setTextColor(Color.parseColor(Toolbox.getContactShortNameColor(Integer.parseInt(id))));
            }


        } else {
            holder.loBankIcon.setVisibility(View.VISIBLE);
            holder.loAvata.setVisibility(View.INVISIBLE);

            Bank bank;
            // A bank code in phoneNumber takes priority; otherwise the bank is inferred from the
            // card number held in displayName.
            if (!Toolbox.isEmpty(transferRecord.phoneNumber)) {
                bank = Bank.fromCode(transferRecord.phoneNumber);
            } else {
                bank = Bank.fromCardNumber(transferRecord.displayName);
            }
            // BANK_00 is treated as no match and gets the default icon.
            if (bank != Bank.BANK_00) {
                String iconImage = "";
                if (!Toolbox.isEmpty(bank.getIconName())) {
                    iconImage = bank.getIconName();
                }

                // An empty or unknown icon name can make the lookup throw, in which case the
                // default icon is shown.
                try {
                    holder.bankIcon.setImageResource(Toolbox.getImageId(context, iconImage));
                } catch (Exception e) {
                    holder.bankIcon.setImageResource(DrawableIds.ic_bank_default);
                }
            } else {
                holder.bankIcon.setImageResource(DrawableIds.ic_bank_default);
            }

            holder.bankIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // The click binding is set again on every bind, so a recycled view always forwards clicks
        // to its current holder.
        ClickBinder.bind(holder.itemView)
                .onClick(view -> performItemClick(holder, view));

    }

    private static void performItemClick(AccountBankTransferSaveItem.ViewHolder holder, View view) {
        // The view argument is ignored; the click is sent through the holder's itemView so
        // FlexibleViewHolder can handle it.
        holder.onClick(holder.itemView);
    }

    /**
     * Supporting filterable text during a search operation.
     *
     * @param constraint the query to filter this item.
     * @return true if the account number or the customer code contains the query, false otherwise.
     */
    @Override
    public boolean filter(String constraint) {
        // A row with no record never matches a query.
        if (transferRecord == null)
            return false;
        String lowerCaseFilter = Toolbox.removeAccentNew(constraint).toLowerCase();

        String itemName = "";
        if (!Toolbox.isEmpty(this.transferRecord.displayName)) {
            itemName = transferRecord.displayName;
        }
        String itemAccount = "";
        if (!Toolbox.isEmpty(this.transferRecord.customerCode)) {
            itemAccount = transferRecord.customerCode;
        }


        // The two parts are joined with a space. With displayName "0123" and customerCode "ABC"
        // the text is "0123 abc" after lower-casing, so the query "abc" matches. An empty part
        // leaves a leading or trailing space.
        String displayData = String.format(Locale.US, "%s %s",
                itemName,
                itemAccount);

        return Toolbox.removeAccentNew(displayData).toLowerCase().contains(lowerCaseFilter);
    }

    /**
     * Provide a reference to the views for each data item.
     * <p>Complex data labels may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.</p>
     */
    static final class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(3388)
        ImageView bankIcon;
        @BindView(4508)
        TextView name;
        @BindView(4507)
        TextView accountNumber;

        @BindView(3793)
        RelativeLayout loAvata;
        @BindView(3686)
        CircleImageView contactIcon;
        @BindView(4346)
        TextView contactShortName;
        @BindView(3886)
        RelativeLayout loBankIcon;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // This fills the fields below through the generated binding class; before this call
            // they are null.
            ButterKnife.bind(this, view);
            view.getContext().getResources().getDimension(DimenIds.item_corner_radius);
        }


    }
}
