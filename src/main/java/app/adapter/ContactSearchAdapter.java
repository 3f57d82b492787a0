/*
 * Shows beneficiary search results for an auto-complete field. The constructor keeps the full list
 * and copies it into suggestions, so every contact shows before any filtering. Each filter pass
 * calls search on a worker thread, then publishResults refills suggestions on the UI thread, and
 * the view methods read from that list. Each row shows a name, a detail line and a bank icon.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;

public class ContactSearchAdapter extends ArrayAdapter<Beneficiary> {
    private Context context;
    private Handler handler;
    private int layoutResId;
    /**
     * Held by reference, so later changes to the caller's list change what search scans.
     */
    private List<Beneficiary> allContacts = new ArrayList();
    /**
     * The rows the adapter shows. It starts as a copy of every contact, and publishResults refills
     * it in place.
     */
    public List<Beneficiary> suggestions = new ArrayList();

    public ContactSearchAdapter(Context context, int layoutResId, List<Beneficiary> list) {
        super(context, layoutResId);
        this.allContacts = list;
        this.suggestions.addAll(list);
        this.context = context;
        this.layoutResId = layoutResId;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Passes the query through Toolbox.removeAccent, lowercases it and strips spaces, so "Ng An"
     * and "ngan" search alike. A query that normalizes to empty returns an empty list. Otherwise
     * contacts are scanned in list order, and the first substring matches are returned.
     */
    public List<Beneficiary> search(String query) {
        ArrayList matches = new ArrayList();
        String normalized = Toolbox.removeAccent(query).toLowerCase().replace(" ", "").trim();
        if (normalized.length() > 0) {
            Iterator<Beneficiary> it = this.allContacts.iterator();
            int count = 0;
            // at most 10 matches
            while (it.hasNext() && count < 10) {
                Beneficiary next = it.next();
                // displayName is normalized the same way as the query before comparing.
                if (Toolbox.removeAccent(next.displayName).toLowerCase().replace(" ", "").contains(normalized)) {
                    matches.add(next);
                    count++;
                }
            }
        }
        return matches;
    }

    @Override
    public Filter getFilter() {
        // Clears anything still queued on the main-looper handler before returning a new filter.
        this.handler.removeCallbacksAndMessages(null);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                int size;
                if (charSequence != null) {
                    FilterResults filterResults = new FilterResults();
                    // Matches go into a separate list; suggestions is refilled in place on the
                    // main thread in publishResults.
                    List<Beneficiary> found = ContactSearchAdapter.this.search(charSequence.toString());
                    filterResults.values = found;
                    size = found.size();
                    filterResults.count = size;
                    return filterResults;
                }
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null constraint produces results with null values, so the previous rows stay
                // and only a refresh is sent. Otherwise the list is cleared and refilled, possibly
                // to empty.
                if (filterResults != null) {
                    if (filterResults.values != null) {
                        ContactSearchAdapter.this.suggestions.clear();
                        ContactSearchAdapter.this.suggestions.addAll((List<Beneficiary>) filterResults.values);
                    }
                    ContactSearchAdapter.this.notifyDataSetChanged();
                } else {
                    ContactSearchAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Beneficiary getItem(int i) {
        // Returns null when nothing matches, and getView then leaves the row unchanged.
        List<Beneficiary> list = this.suggestions;
        if (list == null || list.size() <= 0) {
            return null;
        }
        return this.suggestions.get(i);
    }

    @Override
    public int getCount() {
        List<Beneficiary> list = this.suggestions;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The context must be a BaseActivity, because its inflater is used; a recycled row
            // view is reused.
            view = ((BaseActivity) this.context).getLayoutInflater().inflate(this.layoutResId, viewGroup, false);
        }
        Beneficiary item = getItem(i);
        if (item != null) {
            ((TextView) view.findViewById(ViewIds.contactNameText)).setText(item.displayName);
            // payer name, else customer code, else display name
            String detail = Toolbox.isEmpty(item.payerName) ? item.customerCode : item.payerName;
            ((TextView) view.findViewById(ViewIds.contactDetailText)).setText(Toolbox.isEmpty(detail) ? item.displayName : detail);
            // A non-empty phoneNumber is passed to Bank.fromCode to pick the icon. Without one,
            // the bank is looked up from displayName through Bank.fromCardNumber.
            Bank bank = !Toolbox.isEmpty(item.phoneNumber) ? Bank.fromCode(item.phoneNumber) : Bank.fromCardNumber(item.displayName);
            ((ImageView) view.findViewById(ViewIds.bankIconImage)).setImageResource(Toolbox.getImageId(this.context, bank.getIconName()));
        }
        return view;
    }
}
