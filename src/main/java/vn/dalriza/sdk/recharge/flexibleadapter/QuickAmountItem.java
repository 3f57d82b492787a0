/*
 * A recharge list row that shows one preset amount as formatted money followed by " VND",
 * optionally tinted as highlighted. The amount and highlight flag are plain fields set from
 * outside. bindViewHolder reads them to fill the ChildViewHolder made for the row layout, and
 * forwards a tap on the row to the holder's own click handling. Rows cannot be dragged.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.ClickBinder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class QuickAmountItem extends DeletableItem<QuickAmountItem.ChildViewHolder> {
    private int selectedAmount = 0;
    private boolean highlighted = false;

    public QuickAmountItem(String id) {
        super(id);
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_QUICK_AMOUNT;
    }

    /**
     * Only stores the flag; the row's look changes at its next bindViewHolder, so the adapter has
     * to rebind the row for it to show.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getSelectedAmount() {
        return selectedAmount;
    }

    public void setSelectedAmount(int amount) {
        this.selectedAmount = amount;
    }

    @Override
    public QuickAmountItem.ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new QuickAmountItem.ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final QuickAmountItem.ChildViewHolder holder, int position, List<Object> payloads) {
        Context context = holder.itemView.getContext();

        holder.amount.setText(String.format("%s VND", Toolbox.formatMoney(selectedAmount)));
        // Both colors are set on every bind, so a recycled holder loses the previous row's look; a
        // filter color of 0 is fully transparent and leaves the background image untinted.
        holder.background.setColorFilter(highlighted ? context.getResources().getColor(ColorIds.HIGHLIGHTED) : 0);
        holder.amount.setTextColor(highlighted ? Color.WHITE : context.getResources().getColor(ColorIds.DEFAULT_TEXT));

        // The click is rebound on every bind so it points at the current holder;
        // FlexibleViewHolder.onClick then passes the tap on to the adapter's item click listener.
        ClickBinder.bind(holder.itemView).onClick(view -> performClick(holder, view));
    }

    private static void performClick(final QuickAmountItem.ChildViewHolder holder, View view) {
        holder.onClick(holder.itemView);
    }

    @Override
    public String toString() {
        return "QuickAmountItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(3370)
        TextView amount;

        @BindView(3386)
        ImageView background;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Rows fade in from fully transparent when the adapter runs scroll animations.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }
}
