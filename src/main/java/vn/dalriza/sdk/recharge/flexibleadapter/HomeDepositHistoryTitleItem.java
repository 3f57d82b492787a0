/*
 * Header item of the deposit history list that holds child items and shows its title. Children are
 * added through addSubItem, and the list is created on the first add, so getSubItems returns null
 * until then. The item starts expanded, is not selectable, and takes a full row in a grid. Its
 * holder never expands or collapses on clicks.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeDepositHistoryTitleItem extends DeletableItem<HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder>
        implements IExpandable<HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder, DeletableItem>,
        IHeader<HomeDepositHistoryTitleItem.ExpandableHeaderViewHolder> {
    /**
     * The field starts false, but the constructor sets it to true.
     */
    private boolean expanded = false;
    private List<DeletableItem> subItems;


    public HomeDepositHistoryTitleItem(String id) {
        super(id);
        setDraggable(true);
        setHidden(false);
        setExpanded(true);
        setSelectable(false);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<DeletableItem> getSubItems() {
        return subItems;
    }


    @Override
    public int getExpansionLevel() {
        // Zero marks this header as top-level, with no expandable parent.
        return 0;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    @Override
    public int getLayoutRes() {
        return ViewIds2.item_home_deposit_history_title;
    }

    /**
     * Returning spanCount makes the header fill a whole row. For example, with 3 spans it takes
     * all 3.
     */
    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public void addSubItem(DeletableItem item) {
        // The list is created lazily, so a header with no children keeps null sub items.
        if (subItems == null) subItems = new ArrayList<>();
        subItems.add(item);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ExpandableHeaderViewHolder holder,
                               int position, List payloads) {
        // The text comes from getTitle inherited from DeletableItem.
        holder.title.setText(this.getTitle());
    }

    @Override
    public ExpandableHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ExpandableHeaderViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "MyBuildTitleItem[" + super.toString() + "//SubItems" + subItems + "]";
    }


    static class ExpandableHeaderViewHolder extends ExpandableViewHolder {

        @BindView(4463)
        TextView title;

        ExpandableHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, view);
        }

        /**
         * All three checks return false, so taps and long presses never change the expansion.
         * Expansion changes only through code such as setExpanded.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }

        @Override
        protected boolean isViewCollapsibleOnClick() {
            return false;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return false;
        }
    }
}
