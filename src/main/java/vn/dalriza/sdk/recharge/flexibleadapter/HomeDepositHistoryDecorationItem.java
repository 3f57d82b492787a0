/*
 * List item that draws a top or bottom decoration strip for the deposit history list in a
 * FlexibleAdapter. Its position field picks the background drawable each time a holder is bound.
 * Its holder fades rows in by alpha while scrolling.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.view.View;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeDepositHistoryDecorationItem extends DeletableItem<HomeDepositHistoryDecorationItem.ChildViewHolder> {

    /**
     * Starts as TOP. It is read only at bind time, so a change appears after the adapter rebinds
     * this item.
     */
    public Position position;

    public HomeDepositHistoryDecorationItem(String id) {
        super(id);
        position = Position.TOP;
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.item_home_deposit_history_decoration;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        // this.position is the item's enum, while the position parameter is the adapter index. Any
        // value other than TOP, including null, gets the bottom background.
        if (this.position == Position.TOP) {
            holder.view.setBackgroundResource(DrawableIds.bg_decoration_top);
        } else {
            holder.view.setBackgroundResource(DrawableIds.bg_decoration_bottom);
        }
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "HomeDepositDecorationItem[" + super.toString() + "]";
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4529) View view;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // The fade starts from alpha 0, so rows become visible as they scroll in.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }
}
