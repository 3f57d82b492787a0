/*
 * Shows a list of service bills in a RecyclerView, one row per bill with its code, its amount in
 * VND, its due day and month, and a filled circle coloured by row position. onCreateViewHolder
 * inflates the row layout, and the holder looks up its views once. onBindViewHolder fills those
 * views and attaches a throttled click handler that passes the row view and position to the
 * listener given through setListener. Clicks go through RxView, so repeat taps within one second
 * are dropped.
 */
package vn.dalriza.sdk.fragments.schoolfee;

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

import app.peltarix.model.ServiceBill;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;
import com.jakewharton.rxbinding3.view.RxView;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    private List<ServiceBill> items = new ArrayList<>();
    /**
     * Sixteen entries in which the second eight repeat the first, so row colours cycle every eight
     * positions; e.g. row 9 gives 9 % 16 = 9, the same colour as row 1.
     */
    protected String[] colors = {"#f78663", "#49b0a9", "#f7b04b", "#4bc9db", "#7bc183", "#4dbcf0", "#7483c6", "#f2d55d",
            "#f78663", "#49b0a9", "#f7b04b", "#4bc9db", "#7bc183", "#4dbcf0", "#7483c6", "#f2d55d"};
    public PaymentAdapter(List<ServiceBill> items, Context context) {
        // The list is kept by reference, so later changes to it appear only after the caller
        // notifies the adapter.
        this.items = items;
    }

    private OnItemClickListener listener;


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final PaymentViewHolder viewHolder, final int i) {
        final ServiceBill imageItem = items.get(i);
        viewHolder.tvCode.setText("Mã TT: " + imageItem.code);
        viewHolder.tvAmount.setText(Toolbox.formatMoneyWithD(imageItem.amount) + " VND");
        // The due date is parsed from the 14-digit yyyyMMddHHmmss form and shown as day/month, so
        // year and time are dropped.
        String date = Toolbox.formatDate(imageItem.dueDate, "yyyyMMddHHmmss", "dd/MM");
        viewHolder.tvDate.setText(date);
        viewHolder.imgAvatar.setFillColor(Color.parseColor(colors[i % colors.length]));
        // Each bind makes a new Rx subscription, and the lambda captures the position i as it was
        // at bind time.
        setDebouncedClickListener(viewHolder.itemView, (v) -> handleItemClick(viewHolder, i, v));
    }

    /**
     * Bridges the Rx click event, whose value is ignored, to the plain click listener.
     */
    private static void dispatchClick(View.OnClickListener listener, View view, Object __) {
        listener.onClick(view);
    }

    // Ignores further clicks for one second after a click is delivered
    @SuppressLint("CheckResult")
    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        RxView.clicks(view)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(__ -> dispatchClick(listener, view, __));
    }

    /**
     * Only the holder's item view and the bound position reach the listener; the clicked view v is
     * not passed on.
     */
    private void handleItemClick(final PaymentViewHolder viewHolder, final int i, final View v) {
        listener.onItemClick(viewHolder.itemView, i);
    }


    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ViewIds2.item_payment, viewGroup, false);
        return new PaymentViewHolder(view);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvAmount;
        TextView tvDate;
        CircleImageView imgAvatar;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the row layout; findViewById returns null for a missing id,
            // and binding would then fail in onBindViewHolder.
            tvCode = (TextView) itemView.findViewById(ViewIds.tv_code);
            tvAmount = itemView.findViewById(ViewIds.tv_amount);
            tvDate = itemView.findViewById(ViewIds.tv_date);
            imgAvatar = itemView.findViewById(ViewIds.img_avatar);
            LinearLayout layoutLeft = itemView.findViewById(ViewIds.layout_left);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
