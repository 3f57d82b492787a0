/*
 * Represents one draggable list row for a TransactionRecord in a FlexibleAdapter. It names its
 * layout, creates a ChildViewHolder whose name view ButterKnife binds, and writes the record's
 * type into that view. The same type, stripped of diacritics and lower-cased, is what filter
 * matches against the search text, so display and search use one field. The provider is set after
 * construction through setProvider. Until then the row shows empty text and is hidden by any
 * filter.
 */
package vn.dalriza.sdk.fragments.service.flexibleadapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.TransactionRecord;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ProviderItem extends DeletableItem<ProviderItem.ChildViewHolder> implements IFilterable<String> {

    private TransactionRecord provider;

    public ProviderItem(String id) {
        super(id);
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.LAYOUT_PROVIDER_CHILD_ITEM;
    }

    public TransactionRecord getProvider() {
        return this.provider;
    }


    public void setProvider(TransactionRecord provider) {
        this.provider = provider;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final ProviderItem.ChildViewHolder holder, final int position, List<Object> payloads) {
        // A null provider writes an empty string, so a recycled holder does not keep the text of
        // the row it showed before.
        holder.name.setText(provider == null ? "" : provider.type);
    }

    /**
     * the filter's general purpose is to decide if the current item should remain visible
     * or not accordingly to the introduced filter String.
     *
     * @param constraint
     * @return true if the item should be displayed, false if it has to be filtered out.
     */
    @Override
    public boolean filter(String constraint) {

        // Without a provider there is nothing to match, so the row is hidden whenever a filter is
        // applied.
        if (this.provider == null) {
            return false;
        }

        // remove diacritic and convert to lower case before compare.
        String query = Toolbox.removeAccentNew(constraint).toLowerCase();
        String from = Toolbox.removeAccentNew(this.provider.type).toLowerCase();
        // This is a substring match on the normalized strings, so a query matching any part of the
        // type keeps the row, not only a prefix.
        return from.contains(query);
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // Assumes the new item is a ProviderItem, since any other item type fails at this cast.
        // Only the inherited title decides the change notification, so a changed provider with an
        // equal title is not redrawn.
        ProviderItem myBuildTelcoItem = (ProviderItem) newItem;
        return !title.equals(myBuildTelcoItem.getTitle());
    }

    @Override
    public String toString() {
        return "MyBuildTelcoItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(4393)
        TextView name;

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
