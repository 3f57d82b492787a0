/*
 * Offers amount suggestions for a text field by appending zeros to what the user typed. Only
 * results that fit the digit limit and fall within the min/max bounds are kept. getFilter's filter
 * builds the list off the UI thread, and publishResults stores it in the static suggestions list,
 * which getCount, getItem and getView all read. Because that list is static, every instance of the
 * adapter shares the most recent result.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;

public class AmountSuggestionAdapter extends ArrayAdapter<String> {
    private Context context;
    private Handler handler;
    private int layoutResId;
    private String maxAmount;
    private String minAmount;
    /**
     * Static, so shared by all instances. It may be null after a pass over empty input, which
     * getCount and getItem both treat as no rows.
     */
    public static List<String> suggestions = new ArrayList();

    public AmountSuggestionAdapter(Context context, int layoutResId, String minAmount, String maxAmount) {
        super(context, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Returns null for null or empty input and an empty list for input of six or more characters.
     * Shorter input grows by zeros, one candidate per pass: two zeros, then one, while under three
     * characters; otherwise three zeros, then one. Dots and commas are stripped before counting
     * digits and parsing, and min must parse as a long because every candidate is compared to it.
     */
    public List<String> buildSuggestions(String input, String min, String max) {
        int maxLength;
        if (input == null || input.length() == 0) {
            return null;
        }
        // With no max, candidates may have up to 9 digits; otherwise they may have as many digits
        // as max has characters.
        if (max.isEmpty()) {
            maxLength = 9;
        } else {
            maxLength = max.length();
        }
        ArrayList amounts = new ArrayList();
        if (input.length() >= 6) {
            return new ArrayList();
        }
        // Trace for input "5", min "10000" and an empty max: candidates run 500, 5000, 50000 and
        // on up to 11 digits. Only 50000 through 500000000 are kept, since 500 and 5000 are under
        // min and the longer ones exceed 9 digits.
        if (input.length() < 3) {
            int length = input.replace(".", "").replace(",", "").length();
            // The counter starts at the digit count and rises by one per pass, while a pass may
            // add two or three digits. The loop therefore also builds candidates longer than
            // maxLength, and the length check below drops them.
            while (length <= maxLength) {
                input = input.length() < 3 ? input + "00" : input + "0";
                String digits = input.replace(".", "").replace(",", "");
                if (digits.length() <= maxLength && Long.parseLong(digits) >= Long.parseLong(min) && (max.isEmpty() || Long.parseLong(digits) <= Long.parseLong(max))) {
                    amounts.add(digits);
                }
                length++;
            }
        } else {
            // Trace for "120" with a 9-digit limit: the passes give 120000, 1200000, 12000000 and
            // 120000000, then three longer candidates that are dropped.
            int length = input.replace(".", "").replace(",", "").length();
            while (length <= maxLength) {
                input = input.length() < 6 ? input + "000" : input + "0";
                String digits = input.replace(".", "").replace(",", "");
                if (digits.length() <= maxLength && Long.parseLong(digits) >= Long.parseLong(min) && (max.isEmpty() || Long.parseLong(digits) <= Long.parseLong(max))) {
                    amounts.add(digits);
                }
                length++;
            }
        }
        return amounts;
    }

    @Override
    public Filter getFilter() {
        // Drops any callbacks or messages still queued on the main-looper handler before a new
        // filter is handed out.
        this.handler.removeCallbacksAndMessages(null);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                int size;
                if (charSequence != null) {
                    FilterResults filterResults = new FilterResults();
                    synchronized (AmountSuggestionAdapter.class) {
                        List<String> buildSuggestions = AmountSuggestionAdapter.this.buildSuggestions(charSequence.toString(), AmountSuggestionAdapter.this.minAmount, AmountSuggestionAdapter.this.maxAmount);
                        filterResults.values = buildSuggestions;
                        size = buildSuggestions == null ? 0 : buildSuggestions.size();
                    }
                    filterResults.count = size;
                    return filterResults;
                }
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null) {
                    if (charSequence != null) {
                        AmountSuggestionAdapter.suggestions = (List<String>) filterResults.values;
                    }
                    AmountSuggestionAdapter.this.notifyDataSetChanged();
                } else {
                    AmountSuggestionAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public String getItem(int i) {
        // Returns null when there are no suggestions, and getView then leaves the row's text as it
        // was.
        List<String> list = suggestions;
        if (list == null || list.size() <= 0) {
            return null;
        }
        return suggestions.get(i);
    }

    @Override
    public int getCount() {
        List<String> list = suggestions;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The context must be a BaseActivity, whose inflater builds new rows; a recycled row
            // view is reused as is.
            view = ((BaseActivity) this.context).getLayoutInflater().inflate(this.layoutResId, viewGroup, false);
        }
        String item = getItem(i);
        // The stored digit string is parsed and shown with the default locale's grouping, so 50000
        // appears as "50,000" in an English locale.
        if (item != null) {
            ((TextView) view.findViewById(ViewIds.amountText)).setText(NumberFormat.getNumberInstance().format(Long.parseLong(item)));
        }
        return view;
    }
}
