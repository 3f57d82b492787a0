/*
 * A data-less FlexibleAdapter row with a fixed layout, appended as the loading indicator at the
 * end of an endless list.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.R;

/**
 * The spinner row shown at the end of a list while the next page loads (endless scroll).
 */
public class ProgressItem extends AbstractFlexibleItem<ProgressItem.ProgressViewHolder> {

    /**
     * Every ProgressItem equals every other and all share one hash code, so an equality lookup
     * with a fresh instance matches whichever indicator is already in the list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProgressItem;
    }

    @Override
    public int hashCode() {
        return ProgressItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_progress;
    }

    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ProgressViewHolder(view, adapter);
    }

    /**
     * Left empty because the item carries no data to put into its layout.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ProgressViewHolder holder, int position, List<Object> payloads) {
    }

    public static final class ProgressViewHolder extends FlexibleViewHolder {
        ProgressViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
