/*
 * Builds the rows of a payment-source picker from MoneySource objects. onBindViewHolder picks the
 * bank and title from the source's flags and bank code, then fills in the icon, the fee or
 * discount row, the enabled or disabled look, and the link and airtime buttons. Since holders are
 * recycled, each bind sets every optional view to visible or gone. Click listeners are attached
 * once in onCreateViewHolder. A row click reports the source at the holder's current position, and
 * the detail button asks for dismissal, both through MoneySourceListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.peltarix.model.Bank;

import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.utils.Toolbox;

public class MoneySourceAdapter extends RecyclerView.Adapter<MoneySourceAdapter.MoneySourceViewHolder> {
    private Activity activity;
    private boolean hideDisabled;
    private MoneySourceListener listener;
    private List<MoneySource> sources;

    /**
     * Callback for the host: onSourceSelected receives the tapped source, and the detail button
     * triggers onDismiss.
     */
    public interface MoneySourceListener {
        void onDismiss();

        void onSourceSelected(MoneySource moneySource);
    }

    public MoneySourceAdapter(Activity activity, List<MoneySource> list, MoneySourceListener moneySourceListener) {
        this.sources = list;
        this.activity = activity;
        this.listener = moneySourceListener;
    }

    @Override
    public int getItemCount() {
        return this.sources.size();
    }

    /**
     * Bank code and card type become "" when Toolbox.isEmpty reports them empty. The account
     * suffix is " (" plus the short card form plus ")", or "" without an account number. The title
     * branches are tried in order: e-banking first, then bank code "CBS", then non-Napas sources,
     * then Napas token sources.
     */
    @Override
    public void onBindViewHolder(MoneySourceViewHolder holder, int i) {
        String bankCode;
        String accountSuffix;
        String cardType;
        Bank bank;
        MoneySource moneySource = this.sources.get(i);
        String defaultIcon = "";
        if (Toolbox.isEmpty(moneySource.bankCode)) {
            bankCode = "";
        } else {
            bankCode = moneySource.bankCode;
        }
        String cardName = "";
        if (Toolbox.isEmpty(moneySource.accountNumber)) {
            accountSuffix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" (");
            sb.append(Toolbox.formatCardShort(moneySource.accountNumber));
            sb.append(")");
            accountSuffix = sb.toString();
        }
        if (Toolbox.isEmpty(moneySource.cardType)) {
            cardType = "";
        } else {
            cardType = moneySource.cardType;
        }
        if (!Toolbox.isEmpty(moneySource.cardName)) {
            cardName = moneySource.cardName;
        }
        // Hidden first, so a recycled row shows the detail button only when this bind turns it on
        // again for VTT.
        holder.detailButton.setVisibility(View.GONE);
        if (moneySource.isEBanking) {
            bank = Bank.fromCode(bankCode);
            // For example, bank code "BVB" gives "Bảo Việt Internet Banking", while a code other
            // than BIDV or BVB gives just " Internet Banking".
            String bankLabel = bankCode.equals("BIDV") ? "BIDV" : bankCode.equals("BVB") ? "Bảo Việt" : "";
            holder.titleView.setText(bankLabel + " Internet Banking");
        } else if ("CBS".equals(bankCode)) {
            // For CBS sources the card type, not the bank code, selects the bank and icon; the
            // title is the card name plus the account suffix.
            bank = Bank.fromCode(cardType);
            StringBuilder title = new StringBuilder();
            title.append(cardName);
            title.append(accountSuffix);
            holder.titleView.setText(title.toString());
        } else if (!moneySource.isNapasToken) {
            bank = Bank.fromCode(bankCode);
            String name = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();
            // Money sources get a title by bank code. MB ignores the bank name and shows "Thẻ ATM
            // MB" plus the suffix. LPB, VBA and BIDV become "Bankplus <name><suffix>". VTT keeps
            // the plain bank name and also shows the detail button. Any other code becomes "Thẻ
            // ATM <name><suffix>".
            if (moneySource.isMoneySource) {
                String nameWithAccount = name + accountSuffix;
                switch (bankCode) {
                    case "MB":
                        name = "Thẻ ATM MB" + accountSuffix;
                        break;
                    case "LPB":
                    case "VBA":
                    case "BIDV":
                        name = "Bankplus " + nameWithAccount;
                        break;
                    case "VTT":
                        break;
                    default:
                        name = "Thẻ ATM " + nameWithAccount;
                        break;
                }
                if ("VTT".equals(bankCode)) {
                    holder.detailButton.setVisibility(View.VISIBLE);
                } else {
                    holder.detailButton.setVisibility(View.GONE);
                }
            } else if (!"VTT".equals(bankCode)) {
                name = "Bankplus " + name + " (" + bankCode + ")";
            }
            holder.titleView.setText(name);
        } else {
            // The add-Napas row uses the NAPAS bank's name and icon. Other token rows use the
            // branch as the bank code and show it with the short card number.
            if (moneySource.isBtnAddNapas) {
                bank = Bank.fromCode("NAPAS");
                String napasName = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();
                holder.titleView.setText(napasName);
            } else {
                bank = Bank.fromCode(moneySource.branch);
                holder.titleView.setText("Thẻ ATM " + moneySource.branch + "(" + Toolbox.formatCardShort(moneySource.cardNumber) + ")");
            }
        }
        // Falls back to "" when the bank has no icon name. A failure while resolving or setting
        // the image is logged and leaves whatever icon the recycled view already had.
        String iconName = !Toolbox.isEmpty(bank.getIconName()) ? bank.getIconName() : defaultIcon;
        try {
            holder.iconView.setImageResource(Toolbox.getImageId(this.activity, iconName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fee = moneySource.fee;
        String discount = moneySource.discount;
        // A discount other than empty or "0" takes precedence over the fee. With no discount, an
        // empty fee hides the row, fee "0" shows "Miễn phí", and any other fee shows the formatted
        // amount followed by " đ".
        if (Toolbox.isEmpty(discount) || "0".equals(discount)) {
            if (Toolbox.isEmpty(fee)) {
                holder.feeRow.setVisibility(View.GONE);
            } else {
                holder.labelView.setText("Phí:");
                holder.feeRow.setVisibility(View.VISIBLE);
                if (!"0".equals(fee.trim())) {
                    holder.amountView.setText(String.format("%s đ", Toolbox.formatMoney(fee)));
                } else {
                    holder.amountView.setText("Miễn phí");
                }
            }
        } else {
            holder.feeRow.setVisibility(View.VISIBLE);
            // The doubled percent sign prints a literal %, so discount "1.5" shows as "1.5%".
            holder.amountView.setText(String.format("%s%%", new Object[]{discount}));
            holder.labelView.setText("Chiết khấu:");
        }
        // Supported sources, BIDV sources and the hideDisabled case all look enabled: no action
        // text and a dark title. The rest get a grey title and the action text, which is a
        // clickable terms link only for VTT.
        if (moneySource.isSupport || this.hideDisabled || "BIDV".equals(bankCode)) {
            holder.actionView.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#212121"));
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(Color.parseColor("#757575"));
            if ("VTT".equals(bankCode)) {
                holder.actionView.setClickable(true);
                holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.termsLinkIcon, 0);
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        MoneySourceAdapter.this.onTermsClick(view);
                    }
                });
            } else {
                // Clickability, drawable and listener are cleared, so a recycled row that was
                // bound to VTT does not keep its link.
                holder.actionView.setClickable(false);
                holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.actionView.setOnClickListener(null);
            }
        }
        // Only AIRTIME rows show the airtime button, and the early return skips the hide below.
        if ("AIRTIME".equals(bankCode)) {
            holder.airtimeButton.setVisibility(View.VISIBLE);
            holder.airtimeButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    MoneySourceAdapter.this.onAirtimeClick(view);
                }
            });
            return;
        }
        holder.airtimeButton.setVisibility(View.GONE);
    }

    @Override
    public MoneySourceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are attached once per holder rather than on each bind. The row listener reads
        // the holder's position at click time, so rebinding to another source needs no new
        // listener.
        final MoneySourceViewHolder moneySourceViewHolder = new MoneySourceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.moneySourceItem, viewGroup, false));
        moneySourceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MoneySourceAdapter.this.onItemClick(moneySourceViewHolder, view);
            }
        });
        moneySourceViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MoneySourceAdapter.this.onCancelClick(view);
            }
        });
        return moneySourceViewHolder;
    }

    public class MoneySourceViewHolder extends RecyclerView.ViewHolder {
        TextView actionView;
        View airtimeButton;
        TextView amountView;
        View detailButton;
        View feeRow;
        ImageView iconView;
        TextView labelView;
        TextView titleView;

        public MoneySourceViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ViewIds.sourceTitleText);
            this.amountView = (TextView) view.findViewById(ViewIds.sourceFeeText);
            this.labelView = (TextView) view.findViewById(ViewIds.sourceFeeLabelText);
            this.actionView = (TextView) view.findViewById(ViewIds.sourceActionText);
            this.feeRow = view.findViewById(ViewIds.sourceFeeRow);
            this.iconView = (ImageView) view.findViewById(ViewIds.sourceIconImage);
            this.detailButton = view.findViewById(ViewIds.sourceDetailButton);
            this.airtimeButton = view.findViewById(ViewIds.sourceAirtimeButton);
        }
    }

    /**
     * Opens NotifiDetailActivity on a page URL built from NativeCall.getBaseNotificationUrl().
     */
    private void onTermsClick(View view) {
        Intent intent = new Intent(this.activity, NotifiDetailActivity.class);
        intent.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=621");
        this.activity.startActivity(intent);
    }

    /**
     * Opens NotifiDetailActivity on another page under the same base notification URL.
     */
    private void onAirtimeClick(View view) {
        Intent intent = new Intent(this.activity, NotifiDetailActivity.class);
        intent.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=1206");
        this.activity.startActivity(intent);
    }

    private void onCancelClick(View view) {
        MoneySourceListener moneySourceListener = this.listener;
        if (moneySourceListener != null) {
            moneySourceListener.onDismiss();
        }
    }

    /**
     * Looks up the source with getLayoutPosition at click time; without a listener the click does
     * nothing.
     */
    private void onItemClick(MoneySourceViewHolder moneySourceViewHolder, View view) {
        MoneySourceListener moneySourceListener = this.listener;
        if (moneySourceListener != null) {
            moneySourceListener.onSourceSelected(this.sources.get(moneySourceViewHolder.getLayoutPosition()));
        }
    }
}
