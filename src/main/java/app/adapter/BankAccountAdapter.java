/*
 * Shows a list of MoneySource entries as rows, each with a title built from its bank code, an
 * icon, optional fee and discount badges and a divider between rows. onCreateViewHolder inflates a
 * row and attaches one click listener, which reports the row's current item. onBindViewHolder
 * fills the row from the item at that position. Each optional view is set to visible or gone on
 * every bind, because a recycled row keeps whatever state its previous item left.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.peltarix.model.Bank;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.ValueCallback2;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder> {

    private Activity activity;
    private ValueCallback2<MoneySource> listener;
    /**
     * Held by reference and read by position on every bind and click, so changes to it must be
     * followed by an adapter notification.
     */
    private List<MoneySource> sources;

    public BankAccountAdapter(Activity activity, List<MoneySource> sources, ValueCallback2<MoneySource> listener) {
        this.sources = sources;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(ViewIds2.ITEM_BANK_ACCOUNT, parent, false);

        final BankAccountViewHolder vh = new BankAccountViewHolder(v);

        // Set once per holder rather than per bind. getLayoutPosition is read at click time, so a
        // recycled holder reports the item it currently shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onValue(sources.get(vh.getLayoutPosition()));
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(BankAccountViewHolder holder, int position) {

        final MoneySource source = sources.get(position);

        // Missing fields become empty strings, so the equals checks and concatenations below never
        // see null.
        String bankCode = Toolbox.isEmpty(source.bankCode) ? "" : source.bankCode;
        String accountNumber = Toolbox.isEmpty(source.accountNumber) ? "" : " (" + Toolbox.formatCardShort(source.accountNumber) + ")";
        String cardType =  Toolbox.isEmpty(source.cardType) ? "" : source.cardType;
        String cardName = Toolbox.isEmpty(source.cardName) ? "" : source.cardName;
        String iconFile = "";
        Bank bank;

        // CBS entries take their bank, and so their icon, from cardType. Their title is the card
        // name plus the shortened account suffix, and the account-type line is hidden.
        if ("CBS".equals(bankCode))
        {
            bank = Bank.fromCode(cardType);
            String title = cardName + accountNumber;
            holder.title.setText(title);
            holder.accountType.setVisibility(View.GONE);
        }
        else{
            bank = Bank.fromCode(bankCode);
            String title = "";
            if (Toolbox.isEmpty(bank.getName())) {
                title = "";
            } else {
                title = bank.getName();
            }
            // Money sources get the account suffix appended, and the MB code swaps the bank name
            // for a fixed label first. Other sources get their code in parentheses, e.g. name
            // "Foo" and code "ABC" give "Foo (ABC)", except VTT, which keeps the bare name.
            if (source.isMoneySource) {
                switch (bankCode) {
                    case "MB":
                        title = "Th\u1ebb MB Active Plus";
                        break;
                }
                title = title + accountNumber;
            } else if (!"VTT".equals(bankCode)) {
                title = title + " (" + bankCode + ")";
            }
            // Only MM and VTT rows show the account-type line, each with its own fixed label.
            if ("MM".equals(bankCode)) {
                holder.accountType.setText("T\u00e0i kho\u1ea3n ti\u1ec1n \u0111i\u1ec7n tho\u1ea1i");
                holder.accountType.setVisibility(View.VISIBLE);
            } else if ("VTT".equals(bankCode)) {
                holder.accountType.setText("T\u00e0i kho\u1ea3n ng\u00e2n h\u00e0ng s\u1ed1");
                holder.accountType.setVisibility(View.VISIBLE);
            } else
                holder.accountType.setVisibility(View.GONE);
            holder.title.setText(title);
        }

        // With no icon name, the lookup gets an empty string. Any exception from the lookup is
        // printed and binding goes on.
        if (!Toolbox.isEmpty(bank.getIconName())) {
            iconFile = bank.getIconName();
        }
        try {
            holder.icon.setImageResource(Toolbox.getImageId(this.activity, iconFile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fee = source.fee;
        if (Toolbox.isEmpty(fee)) {
            holder.feeLayout.setVisibility(View.GONE);
        } else {
            holder.feeLayout.setVisibility(View.VISIBLE);
            // A fee of "0" (spaces trimmed) shows a fixed label instead of an amount. Any other
            // value is formatted by Toolbox.formatMoney with a currency suffix.
            if ("0".equals(fee.trim())) {
                holder.feeText.setText("Mi\u1ec5n ph\u00ed");
            } else {
                holder.feeText.setText(Toolbox.formatMoney(fee) + " \u0111");
            }
        }

        String discount = source.discount;

        // The discount badge appears only for a non-empty value other than "0", e.g. "5" is shown
        // as "5%".
        if (!Toolbox.isEmpty(discount) && !"0".equals(discount.trim())) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(discount + "%");
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        // Hides the divider under the last row only: with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (sources.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    public class BankAccountViewHolder extends RecyclerView.ViewHolder {
        TextView title, feeText, discountText, accountType;
        View feeLayout, discountLayout, divider;
        ImageView icon;

        public BankAccountViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.title);
            feeText = itemView.findViewById(ViewIds.feeText);
            discountText = itemView.findViewById(ViewIds.discountText);
            feeLayout = itemView.findViewById(ViewIds.feeLayout);
            discountLayout = itemView.findViewById(ViewIds.discountLayout);
            icon = itemView.findViewById(ViewIds.icon);
            divider = itemView.findViewById(ViewIds.divider);
            accountType = itemView.findViewById(ViewIds.accountType);
        }
    }

}
