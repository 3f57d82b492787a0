package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import bj.a_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import zi.b_2;

/**
 * A non-draggable row that shows the title held by the item.
 */
public class RechargeTitleItem extends DeletableItem<RechargeTitleItem.ChildViewHolder> {
    public RechargeTitleItem(String id) {
        super(id);
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_RECHARGE_TITLE;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, b_2 adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(b_2<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        String title = this.getTitle();

        // An empty title sets nothing, so a recycled holder keeps the text it showed before.
        if (!Toolbox.isEmpty(title)) {
            holder.title.setText(title);
        }
    }

    @Override
    public String toString() {
        return "QuickAmountItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4235)
        TextView title;

        public ChildViewHolder(View view, b_2 adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Position and direction are ignored, so every row gets the same animator call.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            a_2.b(animators, itemView, 0f);
        }
    }
}
