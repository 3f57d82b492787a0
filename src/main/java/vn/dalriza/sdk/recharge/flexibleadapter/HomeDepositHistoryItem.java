/*
 * Row of the deposit history list in a FlexibleAdapter. bindViewHolder fills the row from the
 * DepositDetail in entry: the amount with an enlarged value, the joined address parts, the update
 * time or else the creation time, and a status label and colour chosen from the numeric status.
 * The option icon appears only for statuses without a fixed label, and it reports clicks to
 * listener.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.graphics.Color;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeDepositHistoryItem extends DeletableItem<HomeDepositHistoryItem.ChildViewHolder> {

    /**
     * Must be set before the row is bound, because bindViewHolder reads its fields directly.
     */
    public DepositResponse.DepositDetail entry;
    /**
     * May stay null, in which case taps on the option icon do nothing.
     */
    public OptionClickListener listener;
    public boolean showDivider;


    public HomeDepositHistoryItem(String id) {
        super(id);
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.item_home_deposit_history;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {

        //Amount
        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        ssb.appendWithSpace("Số tiền:");
        // Only the value part is enlarged, to 1.3 times the size of the label.
        ssb.appendWithSpace(Toolbox.formatMoney(entry.amount) + " VND", new RelativeSizeSpan(1.3f));
        holder.amount.setText(ssb.build());

        // The parts are joined in the order address, ward, district, province.
        holder.address.setText(String.format("Địa chỉ: %s, %s, %s, %s", entry.address, entry.ward, entry.district, entry.province));
        // An empty updatedTime falls back to createdTime.
        holder.time.setText(Toolbox.isEmpty(entry.updatedTime) ? entry.createdTime : entry.updatedTime);

        // The status is turned into text so the switch can match strings. For example, status 74
        // becomes "74" and shares the cancel label and colour with 76.
        String status = String.valueOf(entry.status);

        // The icon is hidden first and shown again only in the default branch. This way a recycled
        // holder never keeps the icon from the row it showed before.
        holder.option.setVisibility(View.INVISIBLE);
        switch (status) {
            case "4":
                holder.status.setText("Không tìm thấy khách hàng");
                holder.status.setTextColor(Color.parseColor("#382db7"));
                break;
            case "74":
            case "76":
                holder.status.setText("Hủy");
                holder.status.setTextColor(Color.parseColor("#ff3b30"));
                break;
            case "98":
                holder.status.setText("Khách hàng từ chối");
                holder.status.setTextColor(Color.parseColor("#ff3b30"));
                break;
            case "99":
                holder.status.setText("Thành công");
                holder.status.setTextColor(Color.parseColor("#17adb0"));
                break;
            default:
                holder.option.setVisibility(View.VISIBLE);
                holder.status.setText("Đang chờ");
                holder.status.setTextColor(Color.parseColor("#d3802e"));
                break;
        }

        holder.divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again at every bind, so a recycled holder reports this item and not
        // an earlier one.
        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onOptionClick(HomeDepositHistoryItem.this);
            }
        });
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "HomeDepositHistoryItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(3370) TextView amount;
        @BindView(3363) TextView address;
        @BindView(4234) TextView time;
        @BindView(4192) TextView status;
        @BindView(3573) View divider;
        @BindView(4056) ImageView option;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }


    /**
     * Receives the item whose option icon was tapped.
     */
    public interface OptionClickListener{
        void onOptionClick(HomeDepositHistoryItem item);
    }
}
