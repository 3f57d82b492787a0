/*
 * Flexible list item that shows one school fee row from a LoginInfo object: a position number, a
 * subject text, a formatted money amount, a pay period text and a check box. bindViewHolder copies
 * the object's fields into the holder and reports check box changes to a CheckChangeListener,
 * passing the amount string. The holder's views are bound through ButterKnife when the holder is
 * created.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.peltarix.model.LoginInfo;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

public class SchoolFeeItem extends DeletableItem<SchoolFeeItem.ChildViewHolder> {

    /**
     * While this is null, bindViewHolder returns at once and leaves the recycled views as they
     * were.
     */
    LoginInfo item;
    private CheckChangeListener listener;

    @Override
    public int getLayoutRes() {
        return ViewIds2.item_school_fee;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        if(item == null)
            return;

        // The old listener is removed before setChecked, so restoring the stored state on a
        // recycled view fires no change event for this item or an earlier one.
        holder.checkboxChoose.setOnCheckedChangeListener(null);
        holder.checkboxChoose.setChecked(item.isVerified());
        // Row numbers are one-based, so position 0 shows 1.
        holder.tvStt.setText(String.valueOf(position + 1));
        // A text view scrolls as a marquee only while it is selected.
        holder.tvNameSubject.setSelected(true);
        holder.tvNameSubject.setText(item.getPhone());
        // The address value is the amount string passed to formatMoney, and the đ sign follows it.
        holder.tvMoney.setText(Toolbox.formatMoney(item.getAddress()) + "đ");
        // Shows the email and the full name joined by a slash.
        holder.tvPayPeriod.setText(item.getEmail() + "/" + item.getFullName());

        holder.checkboxChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The model is updated before the listener check, so the checked state survives
                // rebinding even when no listener is set.
                item.setVerified(b);
                if (listener == null)
                    return;
                // Both callbacks receive the same amount string, and the boolean only repeats
                // which callback was chosen.
                if (b == true) {
                    listener.onItemChecked(b, item.getAddress());
                } else {
                    listener.onItemUnchecked(b, item.getAddress());
                }
            }
        });
    }

    public interface CheckChangeListener {
        void onItemChecked(boolean isCheck, String schoolFee);

        void onItemUnchecked(boolean isCheck, String schoolFee);
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChildViewHolder(view, adapter);
    }



    public class ChildViewHolder extends FlexibleViewHolder {

        @BindView(ViewIds.tv_stt)
        TextView tvStt;
        @BindView(ViewIds.tv_name_subject)
        TextView tvNameSubject;
        @BindView(ViewIds.tv_money)
        TextView tvMoney;
        @BindView(ViewIds.tv_pay_period)
        TextView tvPayPeriod;
        @BindView(ViewIds.checkbox_choose)
        CheckBox checkboxChoose;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passes null to the parent constructor; item and listener are not set here.
     */
    protected SchoolFeeItem() {
        super(null);
    }
}
