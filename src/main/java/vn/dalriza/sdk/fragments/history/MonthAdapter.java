/*
 * Shows months as chips labelled "T<month>/<year>" and allows at most one to be highlighted. Each
 * chip's clicks are throttled to one per second through RxBinding. A tap reports the new
 * selection, or -1 when the selected chip is tapped again, to the `MonthSelectListener`, then
 * updates `selectedPosition` and redraws every row. The month list object is the one passed in by
 * the caller, here `FilterFragment`'s list.
 */
package vn.dalriza.sdk.fragments.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.peltarix.model.MonthItem;

import com.jakewharton.rxbinding3.view.RxView;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

    public interface MonthSelectListener {
        void onMonthSelected(View v, int position);
    }

    private MonthSelectListener listener;

    private List<MonthItem> months = new ArrayList<>();
    /**
     * -1 means nothing is highlighted; the constructor's value seeds it.
     */
    public int selectedPosition = -1;
    private Context context;

    public MonthAdapter(List<MonthItem> months, Context context, int selectedPosition) {
        this.months = months;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    private static void onThrottledClick(View.OnClickListener clickListener, View view, Object event) {
        clickListener.onClick(view);
    }

    // Ignores further clicks for one second after a click
    @SuppressLint("CheckResult")
    private static void setThrottledClickListener(View view, View.OnClickListener clickListener) {
        // `RxView.clicks` installs itself as the view's click listener, so a rebind replaces the
        // earlier subscription's listener on that view.
        RxView.clicks(view).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> onThrottledClick(clickListener, view, event));
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    public void setMonthSelectListener(MonthSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(MonthViewHolder holder, final int position) {
        final MonthItem item = months.get(position);
        // Month 3 of year Y gives "T3/Y", with no zero padding.
        String month = "T" + item.getMonth() + "/" + item.getYear();
        holder.label.setText(month);
        if (selectedPosition == position) {
            holder.background.setBackground(context.getDrawable(ColorIds.bg_provider_selected));
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.background.setBackground(context.getDrawable(ColorIds.bg_provider_unselected));
            holder.label.setTextColor(Color.parseColor("#263d60"));
        }
        setThrottledClickListener(holder.itemView, view -> {
            // `position` is captured at bind time, which is why `notifyDataSetChanged` after each
            // tap rebinds and refreshes it.
            onItemClick(position, holder, view);
        });
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.vtp_item_month, parent, false);
        return new MonthViewHolder(view);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        LinearLayout background;

        MonthViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView){
            label = itemView.findViewById(ViewIds.tv_item_name);
            background = itemView.findViewById(ViewIds.buttonLayout);
        }
    }

    /**
     * For example, with 2 selected, tapping 2 reports -1 and clears the selection; tapping 5 then
     * reports 5 and selects it. The listener is called before `selectedPosition` changes and must
     * have been set.
     */
    private void onItemClick(int pos, MonthViewHolder holder, View view) {
        if (selectedPosition == pos) {
            listener.onMonthSelected(holder.itemView, -1);
        } else {
            listener.onMonthSelected(holder.itemView, pos);
        }
        if (selectedPosition == pos) {
            selectedPosition = -1;
            holder.background.setBackground(context.getDrawable(ColorIds.bg_provider_selected));
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            selectedPosition = pos;
        }

        // A full rebind repaints every chip from `selectedPosition`, which clears the previous
        // highlight.
        notifyDataSetChanged();
    }
}
