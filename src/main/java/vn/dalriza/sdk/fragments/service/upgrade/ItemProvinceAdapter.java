package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.KeyValue;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Row for one KeyValue province, shown and filtered by its value. It has no image.
 */
public class ItemProvinceAdapter extends DeletableItem<ItemProvinceAdapter.ViewHolder> implements IFilterable<String> {

    /**
     * The province shown by this item; its value is matched against the filter.
     */
    private KeyValue province;

    public ItemProvinceAdapter(String id, KeyValue province) {
        super(id);
        this.province = province;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.LAYOUT_ITEM_PROVINCE;
    }

    public KeyValue getProvince() {
        return this.province;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        if (this.province != null) {
            // With a null province, the name is left as it is.
            holder.name.setText(this.province.value);
        }
    }

    /**
     * the filter's general purpose is to decide if the current item should remain visible
     * or not accordingly to the introduced filter String.
     * @param constraint
     * @return true if the item should be displayed, false if it has to be filtered out.
     */
    @Override
    public boolean filter(String constraint) {

        // Items without a province never match.
        if (this.province == null) {
            return false;
        }

        // remove diacritic and convert to lower case before compare.
        String query = Toolbox.removeAccentNew(constraint).toLowerCase();
        String from = Toolbox.removeAccentNew(this.province.value).toLowerCase();
        // The query matches anywhere in the value, not only at its start.
        return from.contains(query);
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data labels may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(4045)
        TextView name;

        /**
         * ViewHolder is a non-static inner class, so each holder keeps a reference to the item
         * that created it.
         */
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

    }

}
