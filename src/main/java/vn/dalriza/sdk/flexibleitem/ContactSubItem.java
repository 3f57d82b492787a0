/*
 * Child row under a ContactItem showing a title and an icon. It keeps a link to its parent, and
 * filtering passes straight to that parent, so a child passes a filter exactly when its contact
 * matches. ChildViewHolder binds its views through ButterKnife and fades rows in while scrolling.
 */
package vn.dalriza.sdk.flexibleitem;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.ResultHolder;

import vn.dalriza.sdk.ViewIds2;

public class ContactSubItem extends DeletableItem<ContactSubItem.ChildViewHolder> implements IFilterable<String> {

    private int iconRes;
    /**
     * Read by filter; with a null parent the child fails every filter.
     */
    public ContactItem parentItem;

    public ContactSubItem(String id, ContactAction option, ResultHolder contactObject, ContactItem parentItem) {
        super(id);
        setDraggable(true);
        this.parentItem = parentItem;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.VIEW_ITEM_CONTACT_SUB;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        holder.title.setText(getTitle());
        holder.icon.setImageResource(iconRes);
    }

    @Override
    public boolean filter(String newText) {
        return parentItem != null && parentItem.filter(newText);
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "ContactSubItem[" + super.toString() + "]";
    }

    /**
     * ViewHolder class.
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(4235)
        TextView title;
        @BindView(3681)
        ImageView icon;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows fade in from alpha 0 as they scroll into view.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }

    }

    /**
     * Action values a ContactSubItem can be constructed with.
     */
    public enum ContactAction {
        TRANSFER_MONEY,
        MOBILE_DEPOSIT,
        SHARE
    }
}
