/*
 * A list row that embeds a vertical list of money sources and reports the one the user taps.
 * setMoneySources supplies the data and setListener the receiver. Each bind builds a fresh nested
 * FlexibleAdapter, refills the shared items list with one MoneySourceItem per source, and
 * registers this row as that adapter's click listener. A tap then reaches onItemClick, which looks
 * the item up in the latest nested adapter and hands its MoneySource to the listener.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeMoneySourceItem extends DeletableItem<RechargeMoneySourceItem.ChildViewHolder> implements FlexibleAdapter.OnItemClickListener {
    /**
     * Stored by reference from setMoneySources and read only at bind time, so a new list shows
     * once the row is rebound.
     */
    private List<MoneySource> moneySources = new ArrayList<>();
    /**
     * Reused across binds: cleared and refilled each time, so after a bind it matches moneySources
     * as they were then.
     */
    private List<DeletableItem> items = new ArrayList<>();
    private MoneySourceListener listener;
    private FlexibleAdapter adapter;

    public interface MoneySourceListener {
        void onMoneySourceSelected(MoneySource moneySource);
    }

    public RechargeMoneySourceItem(String id) {
        super(id);
        setDraggable(false);
    }

    /**
     * Returns true only when the tapped row is a MoneySourceItem and a listener is set; any other
     * row, or no listener, returns false so the click counts as not handled.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = adapter.getItem(position);

        if (item instanceof MoneySourceItem) {
            MoneySourceItem moneySourceItem = (MoneySourceItem) item;

            if (listener != null) {
                listener.onMoneySourceSelected(moneySourceItem.getMoneySource());
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_RECHARGE_MONEY_SOURCE;
    }

    public void setMoneySources(List<MoneySource> moneySources) {
        this.moneySources = moneySources;
    }

    public void setListener(MoneySourceListener listener) {
        this.listener = listener;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        // A new nested adapter is built on every bind over the shared items list, with this item
        // passed as its FlexibleAdapter.OnItemClickListener.
        this.adapter = new FlexibleAdapter(items, this);

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.recyclerView.setAdapter(this.adapter);

        MoneySourceItem moneySourceItem;
        // Holds the number of sources; with 3 sources the loop makes rows MoneySource_0,
        // MoneySource_1 and MoneySource_2, and an empty list leaves the nested list empty.
        int firstFetchedProviderIndex = moneySources.size();

        items.clear();

        for (int index = 0; index < firstFetchedProviderIndex; index++) {
            MoneySource moneySource = moneySources.get(index);
            moneySourceItem = new MoneySourceItem(String.valueOf("MoneySource_" + index));

            moneySourceItem.setMoneySource(moneySource);
            // Only the last row hides its line; with 3 sources that is index 2.
            moneySourceItem.setHideLine(index == firstFetchedProviderIndex - 1);

            items.add(moneySourceItem);
        }

        // Pushes the rebuilt rows to the nested adapter so it shows them.
        this.adapter.updateDataSet(items);
    }

    @Override
    public String toString() {
        return "RechargeMoneySourceItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4111)
        RecyclerView recyclerView;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }
}
