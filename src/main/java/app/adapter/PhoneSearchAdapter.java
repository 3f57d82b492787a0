/*
 * Offers phone-contact suggestions for an auto-complete field. The full list is kept, and filtered
 * starts as a copy of it, so every contact shows before the first search. Each filter pass runs
 * search on a worker thread, then publishResults refills filtered on the UI thread. getCount,
 * getItem and getView all read filtered. Each row shows the first name and the formatted number
 * held in displayName.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.peltarix.model.ContactModel;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;

public class PhoneSearchAdapter extends ArrayAdapter<ContactModel> {
    private Context context;
    private Handler handler;
    private int layoutResId;
    private List<ContactModel> allPhones = new ArrayList();
    /**
     * The rows shown; publishResults refills this list in place.
     */
    private List<ContactModel> filtered = new ArrayList();

    public PhoneSearchAdapter(Context context, int layoutResId, List<ContactModel> list) {
        super(context, layoutResId);
        this.allPhones = list;
        this.filtered.addAll(list);
        this.context = context;
        this.layoutResId = layoutResId;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * The query goes through Toolbox.removeAccent, is lowercased and has its spaces removed; if
     * that leaves it empty, there are no matches. displayName is matched as stored, while
     * firstName is normalized the same way as the query. So a query that normalizes to "0912"
     * matches displayName "0912345678". Only the first 10 matches in list order are returned.
     */
    public List<ContactModel> search(String query) {
        ArrayList matches = new ArrayList();
        String normalized = Toolbox.removeAccent(query).toLowerCase().replace(" ", "").trim();
        if (normalized.length() > 0) {
            Iterator<ContactModel> it = this.allPhones.iterator();
            int count = 0;
            // at most 10 matches
            while (it.hasNext() && count < 10) {
                ContactModel next = it.next();
                String normalizedName = Toolbox.removeAccent(next.firstName).toLowerCase().replace(" ", "").trim();
                if (next.displayName.contains(normalized) || normalizedName.contains(normalized)) {
                    matches.add(next);
                    count++;
                }
            }
        }
        return matches;
    }

    @Override
    public Filter getFilter() {
        // Clears anything queued on the main-looper handler before a new filter is returned.
        this.handler.removeCallbacksAndMessages(null);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                if (charSequence != null) {
                    FilterResults filterResults = new FilterResults();
                    // filterResults.values is a new list; the list the adapter reads is refilled
                    // on the UI thread in publishResults.
                    synchronized (PhoneSearchAdapter.this.filtered) {
                        List<ContactModel> results = PhoneSearchAdapter.this.search(charSequence.toString());
                        filterResults.values = results;
                        filterResults.count = results.size();
                    }
                    return filterResults;
                }
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null constraint leaves values null, so filtered keeps its rows and only a
                // refresh is sent. Otherwise filtered is cleared and refilled, possibly to empty.
                if (filterResults != null) {
                    if (filterResults.values != null) {
                        PhoneSearchAdapter.this.filtered.clear();
                        PhoneSearchAdapter.this.filtered.addAll((List<ContactModel>) filterResults.values);
                    }
                    PhoneSearchAdapter.this.notifyDataSetChanged();
                } else {
                    PhoneSearchAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public ContactModel getItem(int i) {
        // Returns null when there are no rows, and getView then leaves the view's text unchanged.
        List<ContactModel> list = this.filtered;
        if (list == null || list.size() <= 0) {
            return null;
        }
        return this.filtered.get(i);
    }

    @Override
    public int getCount() {
        List<ContactModel> list = this.filtered;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The context must be a BaseActivity, whose inflater builds new rows; recycled views
            // are reused.
            view = ((BaseActivity) this.context).getLayoutInflater().inflate(this.layoutResId, viewGroup, false);
        }
        ContactModel item = getItem(i);
        if (item != null) {
            ((TextView) view.findViewById(ViewIds.phoneNameText)).setText(item.firstName);
            ((TextView) view.findViewById(ViewIds.phoneNumberText)).setText(Toolbox.formatPhoneNumber(item.displayName));
        }
        return view;
    }
}
