/*
 * Shows MoneySource entries as selectable rows for a payment, choosing each row's title and icon
 * from its bank code and flags, then deciding whether the row is enabled. onBindViewHolder builds
 * the title, bindFee picks one fee or discount line, and bindState applies the channel, payment
 * type, restricted and InfraSourceManager rules. Enabled rows go through bindBalance and the
 * others through showUnavailable. VTT and MM balances are cached in static BaseActivity fields and
 * fetched asynchronously when empty, and clicks reach SourceClickListener as a whole source or,
 * via the select button, as a bank code.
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

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.utils.InfraSourceManager;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class MoneySourceAdapter2 extends RecyclerView.Adapter<MoneySourceAdapter2.SourceViewHolder> {

    private Activity activity;
    private SourceClickListener listener;
    private List<MoneySource> sources;
    /**
     * Compared with "MM" and "VTT" in bindState, only when channel is "TRANSMOBILE".
     */
    private String paymentType;
    private String channel;
    /**
     * Null until setSourceFlag is called. bindState passes it to
     * InfraSourceManager.shouldPromptLink, so it should be set before rows are bound.
     */
    private Boolean sourceFlag;

    /**
     * When true, every source other than VTT is shown as unavailable.
     */
    private Boolean restricted = Boolean.FALSE;

    public MoneySourceAdapter2(Activity activity, List<MoneySource> sources, String paymentType, String channel, Boolean restricted, SourceClickListener listener) {
        this.sources = sources;
        this.activity = activity;
        this.listener = listener;
        this.paymentType = paymentType;
        this.channel = channel;
        this.restricted = restricted;
    }

    @Override
    public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds2.ITEM_MONEY_SOURCE, parent, false));
    }

    @Override
    public void onBindViewHolder(final SourceViewHolder holder, int position) {
        final MoneySource source = sources.get(position);
        // Tags the balance view with its item, so an asynchronous balance reply can check that the
        // view still shows the same source after recycling.
        holder.balance.setTag(source);
        String bankCode = Toolbox.isEmpty(source.bankCode) ? "" : source.bankCode;
        String accountNumber = Toolbox.isEmpty(source.accountNumber) ? "" : " (" + Toolbox.formatCardShort(source.accountNumber) + ")";
        String cardType =  Toolbox.isEmpty(source.cardType) ? "" : source.cardType;
        String cardName = Toolbox.isEmpty(source.cardName) ? "" : source.cardName;
        String iconFile = "";
        Bank bank = null;
        // Hidden up front; only the generic branch below shows it again, for VTT and MM rows.
        holder.selectButton.setVisibility(View.GONE);
        // E-banking rows use a fixed prefix, with a suffix added only for the BIDV and BVB codes.
        if (source.isEBanking) {
            bank = Bank.fromCode(bankCode);
            String title = "Ng\u00e2n h\u00e0ng ";
            switch (bankCode) {
                case "BIDV":
                    title += "BIDV";
                    break;
                case "BVB":
                    title += "B\u1ea3o Vi\u1ec7t";
                    break;
            }
            holder.title.setText(title);
        }
        else {
            if ("CBS".equals(bankCode))
            {
                bank = Bank.fromCode(cardType);
                String title = cardName + accountNumber;
                holder.title.setText(title);
            }
            else if (source.isNapasToken) {
                // The add-Napas entry uses the NAPAS bank for its name and icon. Saved tokens take
                // their bank from branch and are titled with the branch and the shortened card
                // number.
                if (source.isBtnAddNapas) {
                    bank = Bank.fromCode("NAPAS");
                    String title = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();
                    holder.title.setText(title);
                }
                else {
                    bank = Bank.fromCode(source.branch);
                    String title = "Th\u1ebb ATM " + source.branch + "(" + Toolbox.formatCardShort(source.cardNumber) + ")";
                    holder.title.setText(title);
                }
            }
            else {
                bank = Bank.fromCode(bankCode);
                String title = "";
                if (Toolbox.isEmpty(bank.getName())) {
                    title = "";
                } else {
                    title = bank.getName();
                }
                // Title with the account suffix, used only by the Bankplus codes below.
                String bp_title = title + accountNumber;
                // For money sources, MM and VTT keep the plain bank name. VBA, BIDV and LPB become
                // "Bankplus " plus name and account, MB becomes a fixed label plus account, and
                // every other code shows the bank name alone.
                if (source.isMoneySource) {
                    switch (bankCode) {
                        case "MM":
                        case "VTT":
                            break;
                        case "VBA":
                        case "BIDV":
                        case "LPB":
                            title = "Bankplus " + bp_title;
                            break;
                        case "MB":
                            title = "Th\u1ebb ATM MB" + accountNumber;
                            break;
                        default:
                            if (Toolbox.isEmpty(bank.getName())) {
                                title = "";
                            } else {
                                title = bank.getName();
                            }
                            break;
                    }
                } else if (!"VTT".equals(bankCode) && !"MM".equals(bankCode)) {
                    if (Toolbox.isEmpty(bank.getName())) {
                        title = "";
                    } else {
                        title = bank.getName();
                    }
                }
                if ("VTT".equals(bankCode) || "MM".equals(bankCode)) {
                    holder.selectButton.setVisibility(View.VISIBLE);
                } else {
                    holder.selectButton.setVisibility(View.GONE);
                }
                holder.title.setText(title);
            }
        }

        // Every branch above assigns bank, so the icon comes from the bank it picked. Lookup
        // exceptions are printed and the bind goes on.
        if (!Toolbox.isEmpty(bank.getIconName())) {
            iconFile = bank.getIconName();
        }
        try {
            holder.icon.setImageResource(Toolbox.getImageId(this.activity, iconFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fee
        bindFee(holder, source);
        // state
        bindState(holder, source, bankCode, bank);

        // Only AIRTIME rows show this button, which opens the notification detail screen.
        if ("AIRTIME".equals(bankCode)) {
            holder.airtimeButton.setVisibility(View.VISIBLE);
            holder.airtimeButton.setOnClickListener(v -> openNotification(v));
        }
        else {
            holder.airtimeButton.setVisibility(View.GONE);
        }
        // Set again on every bind, so a recycled holder reports the current item's bank code.
        holder.selectButton.setOnClickListener(v -> notifyBankSelected(source, v));
    }

    /**
     * Discount wins over fee: discount "5" shows the discount label with "5%" even when a fee is
     * set. Otherwise a fee of "0" shows a fixed label and any other fee a formatted amount; with
     * neither, the line is hidden.
     */
    private void bindFee(SourceViewHolder holder, MoneySource source) {
        String fee = source.fee;
        String discount = source.discount;
        if (!Toolbox.isEmpty(discount) && !"0".equals(discount)) {
            holder.feeText.setVisibility(View.VISIBLE);
            holder.feeText.setText("Chi\u1ebft kh\u1ea5u: " + String.format("%s%%", discount));
        } else if (!Toolbox.isEmpty(fee)) {
            holder.feeText.setVisibility(View.VISIBLE);
            if ("0".equals(fee.trim())) {
                holder.feeText.setText("Mi\u1ec5n ph\u00ed");
            } else {
                holder.feeText.setText("Ph\u00ed: " + String.format("%s \u0111", Toolbox.formatMoney(fee)));
            }
        } else {
            holder.feeText.setVisibility(View.GONE);
        }
    }

    /**
     * Unsupported sources, and non-VTT sources while restricted, are unavailable at once. Under
     * the "TRANSMOBILE" channel with payment type "MM", only an MM source with the primary source
     * active is enabled, and every other source falls through to the final showUnavailable. With
     * any other payment type there, MM sources are unavailable, and for payment type "VTT" so is
     * every source when shouldPromptLink is false. Outside that channel, MM rows need the primary
     * source active and VTT rows need shouldPromptLink true.
     */
    private void bindState(SourceViewHolder holder, final MoneySource source, String bankCode, Bank bank) {
        if (!source.isSupport || ( restricted && !"VTT".equals(source.bankCode) ))
        {
            showUnavailable(holder, bankCode);
            return;
        }

        if (!Toolbox.isEmpty(channel) && channel.equals("TRANSMOBILE"))
        {
            if ("MM".equals(paymentType))
            {
                if ("MM".equals(source.bankCode) && InfraSourceManager.INSTANCE.isPrimarySourceActive() && source.isSupport)
                {
                    // Resets the title colour that showUnavailable may have greyed on an earlier
                    // bind of this holder.
                    holder.title.setTextColor(Color.parseColor("#222222"));
                    bindBalance(holder, source, bank);
                    return;
                }
            }
            else
            {
                if ("MM".equals(source.bankCode))
                {
                    showUnavailable(holder, bankCode);
                    return;
                }

                if ("VTT".equals(paymentType) && !InfraSourceManager.INSTANCE.shouldPromptLink(sourceFlag))
                {
                    showUnavailable(holder, bankCode);
                    return;
                }

                holder.title.setTextColor(Color.parseColor("#222222"));
                bindBalance(holder, source, bank);
                return;
            }
        }
        else if (source.isSupport || source.bankCode.equals("BIDV"))
        {
            //cac truong hop enable = false
            InfraSourceManager sourceManager = InfraSourceManager.INSTANCE;
            // Each check disables the row and stops only when the source has the given code and
            // the flag is false.
            if (disableIfMatch(holder, source, bankCode, "MM", sourceManager.isPrimarySourceActive()))
                return;

            if (disableIfMatch(holder, source, bankCode, "VTT", sourceManager.shouldPromptLink(sourceFlag)))
                return;

            //con lai enable = true
            holder.title.setTextColor(Color.parseColor("#222222"));
            bindBalance(holder, source, bank);
            return;
        }

        showUnavailable(holder, bankCode);
    }

    /**
     * Undoes what showUnavailable may have set on this recycled holder, then fills the balance
     * line. VTT (non-token) and MM rows show their cached balance or fetch it, and other rows show
     * the bank's full name in grey. The item click listener is attached only here.
     */
    private void bindBalance(final SourceViewHolder holder, final MoneySource source, Bank bank) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setEnabled(true);
        holder.status.setVisibility(View.GONE);
        if ("VTT".equals(source.bankCode) && !source.isNapasToken)
        {
            if(!Toolbox.isEmpty(BaseActivity.userBalance))
            {
                holder.balance.setText(Toolbox.formatMoneyWithD(BaseActivity.userBalance) + " \u0111");
            }
            else
            {
                loadBalance(source, holder.balance);
            }
        }
        else if ("MM".equals(source.bankCode))
        {
            if(!Toolbox.isEmpty(BaseActivity.MMBalance))
            {
                holder.balance.setText(Toolbox.formatMoneyWithD(BaseActivity.MMBalance) + " \u0111");
            }
            else
            {
                loadMmBalance(source, holder.balance);
            }
        }
        else
        {
            holder.balance.setTextColor(Color.parseColor("#a7a7a7"));
            holder.balance.setText(Toolbox.isEmpty(bank.getFullName()) ? "" : bank.getFullName());
        }

        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    /**
     * Returns true after marking the row unavailable when the source's code equals compared and
     * flag is false, e.g. code "MM" with an inactive primary source.
     */
    private boolean disableIfMatch(SourceViewHolder holder, MoneySource source, String bankCode, String compared, boolean flag) {
        if (compared.equals(source.bankCode) && !flag)
        {
            showUnavailable(holder, bankCode);
            return true;
        }

        return false;
    }

    /**
     * The row keeps any click listener from an earlier bind but is disabled, so that listener no
     * longer fires.
     */
    private void showUnavailable(SourceViewHolder holder, String bankCode) {
        holder.feeText.setVisibility(View.GONE);
        holder.note.setVisibility(View.GONE);
        holder.selectButton.setVisibility(View.GONE);

        holder.status.setVisibility(View.VISIBLE);
        holder.status.setText(activity.getString(StringIds2.sourceUnavailable));
        holder.status.setTextColor(Color.parseColor("#ff645c"));
        holder.title.setTextColor(Color.parseColor("#757575"));

        holder.itemView.setEnabled(false);
    }

    /**
     * Reads the position at click time, so the reported item matches what the row shows now.
     */
    private void onItemClick(SourceViewHolder holder, View view) {
        if (listener != null) {
            MoneySource source = sources.get(holder.getLayoutPosition());
            listener.onSourceSelected(source);
        }
    }

    private void loadBalance(final MoneySource source, final TextView balanceView) {
        String orderId = Toolbox.getOrderId();
        // Stays empty when no account number is found. In the new flow the number comes from the
        // secondary source, otherwise from the item itself.
        String accountNumber = "";
        if (Toolbox.isNewFlow())
        {
            if (!Toolbox.isEmpty(InfraSourceManager.INSTANCE.getSecondarySource().getAccNo()))
                accountNumber = InfraSourceManager.INSTANCE.getSecondarySource().getAccNo();
        }
        else
        {
            if (!Toolbox.isEmpty(source.accountNumber))
                accountNumber = source.accountNumber;
        }

        API.getBalanceInquiry(accountNumber, "VTT",
                orderId,
                UserSession.getInstance().accountId, UserSession.getInstance().sessionId,
                new RequestCallback<BalanceResponse>() {
                    @Override
                    public void onSuccess(BalanceResponse result) {
                        if (result == null) return;
                        // Stores the reply in the static cache even when the balance is null, so
                        // later binds either reuse it or request again. The text is written only
                        // if the view is still tagged with this source, and is cleared when the
                        // balance is null.
                        if (null != (BaseActivity.userBalance = result.balance) && null != balanceView) {
                            if (balanceView.getTag() == source)
                                balanceView.setText(Toolbox.formatMoneyWithD(result.balance) + "\u0111");
                        }
                        else if (balanceView.getTag() == source)
                            balanceView.setText("");
                    }
                });
    }

    private void loadMmBalance(final MoneySource source, final TextView balanceView) {
        API.getMMBalanceInquiry("MM", new RequestCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse result) {
                if (result == null) return;
                // Same caching and tag check as loadBalance, applied to the MM balance.
                if (null != (BaseActivity.MMBalance = result.balance) && null != balanceView) {
                    if (balanceView.getTag() == source)
                        balanceView.setText(Toolbox.formatMoneyWithD(result.balance) + "\u0111");
                }
                else if (balanceView.getTag() == source)
                    balanceView.setText("");
            }
        });
    }

    private void notifyBankSelected(MoneySource source, View view) {
        if (listener != null) {
            listener.onBankSelected(source.bankCode);
        }
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    /**
     * Affects only rows bound after the call, since bindState reads it during binding.
     */
    public void setSourceFlag(Boolean sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder {
        TextView title, status, balance, feeText, note;
        ImageView icon;
        View selectButton, airtimeButton;

        public SourceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.title);
            status = itemView.findViewById(ViewIds.status);
            icon = itemView.findViewById(ViewIds.icon);
            selectButton = itemView.findViewById(ViewIds.selectButton);
            airtimeButton = itemView.findViewById(ViewIds.airtimeButton);
            balance = itemView.findViewById(ViewIds.balance);
            feeText = itemView.findViewById(ViewIds.feeText);
            note = itemView.findViewById(ViewIds.note);
        }
    }

    public interface SourceClickListener {
        void onSourceSelected(MoneySource source);

        void onBankSelected(String bankCode);
    }

    /**
     * Opens the notification detail screen for a fixed notification page under the base
     * notification URL.
     */
    private void openNotification(View v) {
        Intent intent = new Intent(activity, NotifiDetailActivity.class);
        intent.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=1206");
        activity.startActivity(intent);
    }
}
