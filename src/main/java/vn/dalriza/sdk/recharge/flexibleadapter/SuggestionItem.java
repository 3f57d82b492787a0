/*
 * A list row that shows the name of the BranchLocation held in its suggestion field and takes part
 * in FlexibleAdapter text filtering. The adapter calls filter with the current search text. A row
 * matches when its name, passed through Toolbox.removeAccentNew and lowercased, contains the query
 * treated the same way. shouldNotifyChange compares titles to decide whether an updated row needs
 * rebinding.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import app.peltarix.model.BranchLocation;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class SuggestionItem extends DeletableItem<SuggestionItem.ChildViewHolder> implements IFilterable<String> {

    /**
     * Set by the caller after construction; bindViewHolder reads its name, and filter rejects the
     * row while it is null.
     */
    public BranchLocation suggestion;

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4045)
        TextView name;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.alphaAnimator(animators, itemView, 0);
        }

    }

    public SuggestionItem(String title) {
        super(title);
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.itemSuggestion;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position,
                               List<Object> payloads) {
        holder.name.setText(suggestion.name);
    }

    @Override
    public boolean filter(String s) {
        if (suggestion == null)
            return false;

        // Both the query and the name go through the same accent call and lowercasing, so a
        // difference in letter case never prevents a match.
        s = Toolbox.removeAccentNew(s).toLowerCase();
        String name = Toolbox.removeAccentNew(suggestion.name).toLowerCase();

        return name.contains(s);
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public boolean shouldNotifyChange(IFlexible item) {
        // The cast assumes the adapter compares only against other SuggestionItems; true, which
        // triggers a rebind, is returned only when the titles differ.
        SuggestionItem suggestionItem = (SuggestionItem) item;
        return (!title.equals(suggestionItem.getTitle()));
    }

    @Override
    public String toString() {
        return "SuggestionItem[" + super.toString() + "]";
    }

}
