/*
 * One row in a FlexibleAdapter list, showing a statement record's date and its amount with
 * currency. The adapter inflates the layout from getLayoutRes, makes a holder with
 * createViewHolder, and calls bindViewHolder each time the row is shown. The record must be set
 * through setBalanceInfo before binding; otherwise the holder's text views are left as they were.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.TransactionParser;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemBalanceHistory extends DeletableItem<ItemBalanceHistory.ViewHolder> {

    private TransactionParser.StatementRecord balanceInfo;

    public ItemBalanceHistory(String id) {
        super(id);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.itemBalanceHistory;
    }

    public void setBalanceInfo(TransactionParser.StatementRecord balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // With no record set, the holder is left untouched, so a recycled holder keeps the
        // previous row's text.
        if (balanceInfo != null) {
            holder.bindBalanceInfo(balanceInfo);
        }
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public class ViewHolder extends FlexibleViewHolder {
        @BindView(4357)
        TextView tvDate;
        @BindView(4317)
        TextView tvAmount;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binds tvDate and tvAmount through the generated binding for this holder.
            ButterKnife.bind(this, view);
        }

        public void bindBalanceInfo(TransactionParser.StatementRecord historyItem) {
            tvDate.setText(historyItem.getDate());
            // For example, amount 50000 and currency VND show as "50000 VND".
            tvAmount.setText(historyItem.getAmount() + " " + historyItem.getCurrency());
        }
    }

}
