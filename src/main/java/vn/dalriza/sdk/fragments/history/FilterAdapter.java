/*
 * Shows a list of features, each as a name with a checkbox, and narrows it by a search text.
 * `items` is what the RecyclerView displays and `allItems` is the full list the filter searches.
 * Filtering builds a new list of matching entries, and `publishResults` swaps it into `items` and
 * redraws. A checkbox click reports the feature id and its position in the displayed list to the
 * registered `ServiceCheckListener`. That listener must be set before the first click, because the
 * click handler calls it directly.
 */
package vn.dalriza.sdk.fragments.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.VtpFeature;
import vn.dalriza.sdk.utils.Toolbox;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * List currently displayed. It is either the list passed to the constructor or the latest
     * filter result.
     */
    private List<VtpFeature> items = new ArrayList<>();
    /**
     * Full list searched by the filter. The constructor sets it to the same list object as
     * `items`.
     */
    private List<VtpFeature> allItems = new ArrayList<>();


    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<VtpFeature> listFilter = new ArrayList<>();
                if (allItems == null) {
                    allItems = new ArrayList<>(items);
                }
                // An empty search hands back `allItems` itself, not a copy, so after clearing the
                // search `items` and `allItems` are the same object again.
                if (constraint == null || constraint.length() == 0) {
                    // no filter implemented we return all the list
                    results.values = allItems;
                    results.count = allItems.size();
                } else {
                    // Match names ignoring case and accents
                    CharSequence filterPattern = constraint.toString().toLowerCase();
                    for (int i = 0; i < allItems.size(); i++) {
                        // Both the feature name and the search text go through
                        // `Toolbox.toLowerCaseAndRemoveAccent`, and the search text is recomputed
                        // on every pass of the loop. A match anywhere in the name counts, so "ap"
                        // matches a name containing "Nap".
                        if (Toolbox.toLowerCaseAndRemoveAccent(allItems.get(i).getFeatureName()).contains(Toolbox.toLowerCaseAndRemoveAccent(filterPattern.toString()))) {
                            // Matches are new `VtpFeature` objects built from the original's
                            // fields, including its selected flag at filtering time. They are
                            // separate objects from the entries in `allItems`.
                            VtpFeature filterModel = new VtpFeature(allItems.get(i).getFeatureId(), allItems.get(i).getFeatureName(), allItems.get(i).getFeatureIconURL(),allItems.get(i).getListProcessCode(),allItems.get(i).getListServiceCode(),allItems.get(i).isSelected());
                            listFilter.add(filterModel);
                        }
                    }
                    results.count = listFilter.size();
                    results.values = listFilter;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // We update the data and notify changes
                items=(ArrayList<VtpFeature>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ServiceCheckListener {
        /**
         * `filterPos` is the adapter position in the currently displayed, possibly filtered, list,
         * not an index into the full list.
         */
        void onServiceChecked(View v, int featureId, int filterPos);
    }

    private ServiceCheckListener listener;

    /**
     * `items` and `allItems` both point at the caller's list, so changes the caller makes to that
     * list show in both until a filter result replaces `items`.
     */
    public FilterAdapter(List<VtpFeature> items, Context context) {
        this.items = items;
        this.allItems = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemCheckListener(ServiceCheckListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final VtpFeature item = items.get(position);
        holder.nameText.setText(item.getFeatureName());
        // The checkbox state is taken from the model on every bind. Recycled rows therefore show
        // the bound item's flag, not the previous row's.
        holder.checkBox.setChecked(item.isSelected());
        // Each bind installs a new click listener that captures this row's item and position,
        // replacing the one from any earlier bind of the view.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceChecked(v, item.getFeatureId(), position);
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.vtp_filter_items, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tv_item_name);
            LinearLayout layout = itemView.findViewById(ViewIds.buttonLayout);
            checkBox = itemView.findViewById(ViewIds.checkbox);
        }
    }
}
