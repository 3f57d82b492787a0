/*
 * Renders one money source as a selectable list row and filters it by a search keyword.
 * bindViewHolder builds the display name from the source's kind and bank code, shows the top-up
 * fee, sets the bank logo and the optional full bank name, and wires the row click. Flags set
 * before binding choose the compact layout, hide the divider or show the long name. filter matches
 * a keyword against the normalised bank name plus the bank code.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import app.peltarix.model.Bank;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;
import java.util.Locale;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.ClickBinder;

public class MoneySourceItem extends DeletableItem<MoneySourceItem.ChildViewHolder> implements IFilterable<String> {
    /**
     * Must be set before binding, because bindViewHolder reads its fields directly; filter treats
     * null as no match.
     */
    private MoneySource moneySource;
    private boolean hideLine = false;
    /**
     * Read by getLayoutRes when the adapter needs the row layout; it also removes the name prefix
     * in one naming case below.
     */
    private boolean compact = false;
    private boolean disabled = false;
    private boolean showLongName = false;

    public MoneySourceItem(String id) {
        super(id);
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        // Both layouts bind to the same ChildViewHolder, so each must provide every bound view.
        return compact ? ViewIds2.MONEY_SOURCE_ITEM_COMPACT : ViewIds2.MONEY_SOURCE_ITEM;
    }

    public MoneySource getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(MoneySource moneySource) {
        this.moneySource = moneySource;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final ChildViewHolder holder,
                               final int position,
                               final List<Object> payloads) {

        final Context context = holder.itemView.getContext();

        String bankCode = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
        // Either "" or a ready-made suffix of a space plus the formatCardShort result in brackets,
        // so it can be appended straight to any name.
        String accountNumber = Toolbox.isEmpty(moneySource.accountNumber) ? "" : " (" + Toolbox.formatCardShort(moneySource.accountNumber) + ")";
        String cardType = Toolbox.isEmpty(moneySource.cardType) ? "" : moneySource.cardType;
        String cardName = Toolbox.isEmpty(moneySource.cardName) ? "" : moneySource.cardName;
        // Holds the fee text that is parsed as the amount below.
        String featureCode = Toolbox.isEmpty(moneySource.fee) ? "" : moneySource.fee;

        // Alpha is reset on every bind, because a reused holder may still be dimmed from a "CBS"
        // row.
        holder.container.setAlpha(1f);
        if (Toolbox.isEmpty(moneySource.fee)) {
            holder.tvFee.setVisibility(View.GONE);
        } else {
            holder.tvFee.setVisibility(View.VISIBLE);
        }
        // The fee must be an integer string, since Integer.parseInt throws NumberFormatException
        // otherwise and the bind fails. "0" shows the free-top-up label in FREE_FEE colour; any
        // other value, e.g. "5000", shows Toolbox.formatMoney's amount in FEE colour.
        if (!Toolbox.isEmpty(featureCode)) {
            if (Integer.parseInt(featureCode) == 0) {
                holder.tvFee.setText("Miễn phí nạp tiền");
                holder.tvFee.setTextColor(context.getResources().getColor(ColorIds.FREE_FEE));
            } else {
                holder.tvFee.setText(String.format("Phí nạp tiền: %s VND", Toolbox.formatMoney(featureCode)));
                holder.tvFee.setTextColor(context.getResources().getColor(ColorIds.FEE));
            }
        }
        Bank bank;
        // E-banking sources are named by code. Two codes have fixed names. Codes accepted by
        // isSpLinkBankNewBase get the short bank name and the account suffix. Any other code
        // leaves only the fixed "Ngân hàng " prefix.
        if (moneySource.isEBanking) {
            bank = Bank.fromCode(bankCode);
            String name;
            switch (bankCode){
                case "BVB":
                    name = "Bảo Việt";
                    break;
                case "BIDV":
                    name = "BIDV";
                    break;
                default:
                    if(Toolbox.isSpLinkBankNewBase(bankCode)){
                        name = Toolbox.getShortBankNameWithBankCode(bankCode)+ " "+accountNumber;
                    }else{
                        name = "";
                    }
                    break;
            }
            holder.tvName.setText("Ngân hàng "+name);
        }
        else{
            // "CBS" cards take the bank from cardType and show an international-card label with
            // the card name and account suffix.
            if ("CBS".equals(bankCode)) {
                // disabled starts false, so the row is dimmed to 0.3 alpha, matching the
                // unsupported label set at the end.
                if (!disabled)
                    holder.container.setAlpha(0.3f);
                bank = Bank.fromCode(cardType);
                holder.tvName.setText("Thẻ quốc tế " + cardName + accountNumber);
            } else if(moneySource.isNapasToken){
                // The add-button variant shows the name of the bank found for a fixed code. A real
                // token shows its branch and the short card number.
                if(moneySource.isBtnAddNapas){
                    bank = Bank.fromCode("NAPAS");
                    holder.tvName.setText(Toolbox.isEmpty(bank.getName()) ? "" : bank.getName());
                }
                else{
                    bank = Bank.fromCode(moneySource.branch);
                    holder.tvName.setText("Thẻ ATM "+moneySource.branch+"("+Toolbox.formatCardShort(moneySource.cardNumber)+")");
                }
            } else {
                bank = Bank.fromCode(bankCode);
                String name = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();
                // For money sources, the label depends on the code. One code shows the bare bank
                // name; the others put one of several fixed prefixes before the name or the
                // account suffix.
                if (moneySource.isMoneySource) {
                    switch (bankCode) {
                        case "VTT":
                            holder.tvName.setText(name);
                            break;
                        case "BVB":
                            holder.tvName.setText("Thẻ ATM " + name + accountNumber);
                            break;
                        case "BIDV":
                            holder.tvName.setText("Bankplus " + name + accountNumber);
                            break;
                        case "LPB":
                            holder.tvName.setText("Bankplus " + name + accountNumber);
                            break;
                        case "VBA":
                            holder.tvName.setText("Bankplus " + name + accountNumber);
                            break;
                        case "MB":
                            holder.tvName.setText("Thẻ ATM MB" + (accountNumber));
                            break;
                        default:
                            holder.tvName.setText("Thẻ ATM " + name + accountNumber);
                            break;
                    }
                } else if ("VTT".equals(bankCode)) {
                    holder.tvName.setText(name);
                }else if ("BVB".equals(bankCode)) {
                    holder.tvName.setText(name);
                } else {
                    // Other non-money-source rows show the name and the code in brackets. In
                    // compact mode the prefix is dropped, so name X with code Y gives "X (Y)".
                    holder.tvName.setText((compact ? "" : "Bankplus ") + name + " (" + bankCode + ")");
                }
            }
        }

        // From here on bank is used without a null check, so each branch above must have produced
        // a Bank.
        String iconName = Toolbox.isEmpty(bank.getIconName()) ? "" : bank.getIconName();
        try {
            // A failing icon lookup is only printed, and the logo keeps its previous image.
            holder.ivLogo.setImageResource(Toolbox.getImageId(context, iconName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The full name shows only when setShowLongName(true) was called and the bank has a
        // non-empty full name.
        if (showLongName && !Toolbox.isEmpty(bank.getFullName())) {
            holder.longName.setVisibility(View.VISIBLE);
            holder.longName.setText(bank.getFullName());
        } else {
            holder.longName.setVisibility(View.GONE);
        }

        holder.line.setVisibility(hideLine ? View.GONE : View.VISIBLE);

        // While disabled is false, "CBS" rows lose their touch and click listeners and show a red
        // unsupported label in place of the fee text set above.
        if ("CBS".equals(bankCode) && !disabled) {
            holder.itemView.setOnTouchListener(null);
            holder.itemView.setOnClickListener(null);
            holder.tvFee.setText("Không hỗ trợ");
            holder.tvFee.setVisibility(View.VISIBLE);
            holder.tvFee.setTextColor(Color.RED);
        } else {
            // All other rows send taps to FlexibleViewHolder's click handling through the holder's
            // onClick.
            ClickBinder.bind(holder.itemView).onClick(v -> onHolderClick(holder, v));
        }
    }

    private static void onHolderClick(ChildViewHolder holder, View v) {
        holder.onClick(holder.itemView);
    }

    public void setCheckable(boolean checkable) {
        // do nothing
    }

    @Override
    public boolean filter(String constraint) {
        if (moneySource == null) return false;
        String keyword = Toolbox.removeAccentNew(constraint).toLowerCase();
        String bankCode = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
        // The bank is always looked up from bankCode here, even for sources whose row takes the
        // bank from cardType or branch.
        Bank bank = Bank.fromCode(bankCode);
        String bankNormalize = Toolbox.removeAccentNew(Toolbox.isEmpty(bank.getName()) ? "" : bank.getName());
        String name = String.format(Locale.US, "%s %s", bankNormalize, bankCode).toLowerCase();
        return name.contains(keyword);
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    public void setShowLongName(boolean showLongName) {
        this.showLongName = showLongName;
    }

    @Override
    public String toString() {
        return "ListMoneySourceItem[" + super.toString() + "]";
    }

    /**
     * Holds the row's views for both layouts; ButterKnife fills the package-visible fields in the
     * constructor.
     */
    static final class ChildViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {

        @BindView(4325)
        TextView tvName;
        @BindView(3957)
        TextView longName;
        @BindView(4371)
        TextView tvFee;
        @BindView(4426)
        TextView tvPromotionVCB;
        @BindView(3755)
        ImageView ivLogo;
        @BindView(3827)
        View line;
        @BindView(3530)
        RelativeLayout container;
        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows fade in from fully transparent as they scroll into view.
            AnimatorHelper.alphaAnimator(animators, itemView, 0.0f);
        }
    }
}
