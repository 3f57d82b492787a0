/*
 * Shows label/value rows from PaymentSourceItem objects in a RecyclerView. Each bind sets the
 * title and value texts, and collapses the row when the item is hidden, has no value, or binding
 * throws.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.peltarix.model.PaymentSourceItem;

import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {
    private ArrayList<PaymentSourceItem> items = new ArrayList();

    public InfoListAdapter(ArrayList<PaymentSourceItem> items) {
        this.items = items;
    }

    /**
     * Only swaps the list reference; the RecyclerView shows the new items after the caller
     * notifies the adapter of the change.
     */
    public void setItems(ArrayList<PaymentSourceItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder infoViewHolder, int i) {
        // Any exception while reading or binding the item hides the row instead of breaking the
        // whole list.
        try {
            // Hidden items and items with an empty value collapse to GONE so the row takes no
            // space; others are VISIBLE.
            if (this.items.get(i).isHidden() || Toolbox.isEmpty(this.items.get(i).getValue())) {
                infoViewHolder.container.setVisibility(View.GONE);
            } else {
                infoViewHolder.container.setVisibility(View.VISIBLE);
            }
            infoViewHolder.subtitleView.setSelected(true);
            infoViewHolder.titleView.setText(this.items.get(i).getLabel());
            infoViewHolder.subtitleView.setText(this.items.get(i).getValue());
        } catch (Exception e) {
            infoViewHolder.container.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        return new InfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.infoListItem, viewGroup, false));
    }

    /**
     * Holds the three views, looked up once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView subtitleView;
        private TextView titleView;

        public InfoViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ViewIds.infoTitleText);
            this.subtitleView = (TextView) view.findViewById(ViewIds.infoValueText);
            this.container = (LinearLayout) view.findViewById(ViewIds.infoValueContainer);
        }
    }
}
