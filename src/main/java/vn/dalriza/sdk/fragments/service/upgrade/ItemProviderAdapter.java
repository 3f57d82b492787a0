package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.TransactionRecord;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Row for one TransactionRecord given at construction. It shows the record's type as the name and
 * an image loaded from its amount field. Filtering uses the type.
 */
public class ItemProviderAdapter extends DeletableItem<ItemProviderAdapter.ViewHolder> implements IFilterable<String> {

    /**
     * The provider shown by this item; its type is matched against the filter.
     */
    private TransactionRecord provider;

    public ItemProviderAdapter(String id, TransactionRecord provider) {
        super(id);
        this.provider = provider;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.LAYOUT_ITEM_PROVIDER;
    }

    public TransactionRecord getProvider() {
        return this.provider;
    }
    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // With a null provider, the views are left as they are.
        if (this.provider != null) {
            holder.name.setText(this.provider.type);
            // The image source is provider.amount, passed to Glide unchanged.
            Glide.with(holder.img_provider).load(this.provider.amount).into(holder.img_provider);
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

        // Items without a provider never match.
        if (this.provider == null) {
            return false;
        }

        // remove diacritic and convert to lower case before compare.
        String query = Toolbox.removeAccentNew(constraint).toLowerCase();
        String from = Toolbox.removeAccentNew(this.provider.type).toLowerCase();
        // The query matches anywhere in the type, not only at its start.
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

        @BindView(3724)
        ImageView img_provider;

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
