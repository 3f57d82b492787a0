/*
 * A fixed "recharge at home" row in a FlexibleAdapter list. It inflates item_recharge_at_home,
 * binds no data and cannot be dragged; its identity is the id handed to DeletableItem.
 */
package athome;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

/**
 * The "recharge at home" row of the recharge methods; tapping it is handled by the list's click
 * listener.
 */
public class RechargeAtHomeItem extends DeletableItem<RechargeAtHomeItem.ViewHolder> {

    public RechargeAtHomeItem(String id) {
        super(id);
        // Dragging is turned off so the row keeps its place among the methods.
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recharge_at_home;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Left empty because the layout shows fixed content; payloads are ignored.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    }

    /**
     * Passing the adapter to FlexibleViewHolder lets the library route taps to the list's click
     * listener.
     */
    public static final class ViewHolder extends FlexibleViewHolder {
        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
