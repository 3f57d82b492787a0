/*
 * A non-draggable header row that shows the item's title, taken from getTitle(), in the single
 * text view of its layout. The ChildViewHolder binds that view through ButterKnife when it is
 * created and fades the row in from transparent during scroll animations.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeTitleItem extends DeletableItem<RechargeTitleItem.ChildViewHolder> {
    public RechargeTitleItem(String id) {
        super(id);
        // Title rows stay in place, because dragging is turned off as soon as the item is made.
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_RECHARGE_TITLE;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        // The title is read at every bind, so a changed title appears once the row is rebound.
        String title = this.getTitle();

        // An empty title clears the text, so a recycled holder does not keep the text it showed before.
        if (!Toolbox.isEmpty(title)) {
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
    }

    @Override
    public String toString() {
        return "QuickAmountItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4235)
        TextView title;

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
