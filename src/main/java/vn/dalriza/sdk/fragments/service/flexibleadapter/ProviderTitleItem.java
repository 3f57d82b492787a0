/*
 * A region header row for a FlexibleAdapter list that is both an expandable parent and a
 * sticky-capable header: it owns the provider rows beneath it as sub-items and binds only its
 * title text. Rows are attached with addSubItem, and the adapter reads isExpanded,
 * getExpansionLevel and getSubItems to place them under the header.
 */
package vn.dalriza.sdk.fragments.service.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

/**
 * The header of a region (north, central, south) in the provider list, shown expanded with the
 * providers of that region under it.
 */
public class ProviderTitleItem extends DeletableItem<ProviderTitleItem.HeaderViewHolder>
        implements IExpandable<ProviderTitleItem.HeaderViewHolder, DeletableItem>, IHeader<ProviderTitleItem.HeaderViewHolder> {
    /**
     * Starts true, so the region's providers are listed from the first display; the adapter
     * changes it through setExpanded.
     */
    private boolean expanded = true;
    /**
     * Kept in the order addSubItem is called; duplicates are not filtered.
     */
    private final List<DeletableItem> subItems = new ArrayList<>();

    public ProviderTitleItem(String id) {
        super(id);
        // Dragging and selection are switched off so the header stays fixed above its rows and is
        // never part of a selection.
        setDraggable(false);
        setSelectable(false);
    }

    public void addSubItem(DeletableItem item) {
        subItems.add(item);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks a top-level parent; the provider rows under it are not nested any deeper.
        return 0;
    }

    @Override
    public List<DeletableItem> getSubItems() {
        // Returns the field itself, not a copy, so changes made through either reference are seen
        // by the other.
        return subItems;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_provider_title;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        holder.title.setText(getTitle());
    }

    public static final class HeaderViewHolder extends ExpandableViewHolder {
        final TextView title;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            title = view.findViewById(R.id.tvProviderRegion);
        }
    }
}
