/*
 * Provides a FlexibleAdapter list item that shows a service group, transaction code, transaction
 * date and total, each in its own FormItemViewHorizontal2 row. The adapter inflates
 * item_bill_detail_qr, builds a ChildViewHolder through createViewHolder, and calls
 * bindViewHolder, which reads the public fields on every bind. An empty value hides its row. The
 * date is reformatted to dd/MM/yyyy and the total is shown as money with a "đ" suffix. Holders
 * fade in while the list scrolls.
 */
package vn.dalriza.sdk.model;

import android.animation.Animator;
import android.view.View;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.widget.FormItemViewHorizontal2;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemBillDetailQR extends DeletableItem<ItemBillDetailQR.ChildViewHolder> {

    public String serviceGroup;
    public String transactionCode;
    public String transactionDate;
    public String total;


    /**
     * The id is passed to DeletableItem; the other values are stored as given and are only checked
     * when the item is bound.
     */
    public ItemBillDetailQR(String id, String serviceGroup, String transactionCode, String transactionDate, String total) {
        super(id);
        this.serviceGroup = serviceGroup;
        this.transactionCode = transactionCode;
        this.transactionDate = transactionDate;
        this.total = total;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.item_bill_detail_qr;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder,
                               int position, List<Object> payloads) {
        // Each row is set back to VISIBLE explicitly, because a recycled holder may still hide a
        // row from the item it showed before.
        if (!Toolbox.isEmpty(serviceGroup)) {
            holder.tvServiceGroup.setVisibility(View.VISIBLE);
            holder.tvServiceGroup.setValue(serviceGroup);
        } else {
            holder.tvServiceGroup.setVisibility(View.GONE);
        }

        // An empty code hides its row instead of showing a blank value.
        if (!Toolbox.isEmpty(transactionCode)) {
            holder.tvTransactionCode.setVisibility(View.VISIBLE);
            holder.tvTransactionCode.setValue(transactionCode);
        } else {
            holder.tvTransactionCode.setVisibility(View.GONE);
        }

        if (!Toolbox.isEmpty(transactionDate)) {
            holder.tvTransactionDate.setVisibility(View.VISIBLE);
            // Reads the input as yyyy-MM-dd'T'HH:mm:ss followed by a zone, and shows only the day,
            // month and year.
            holder.tvTransactionDate.setValue(Toolbox.formatDate(transactionDate, "yyyy-MM-dd'T'HH:mm:ssz", "dd/MM/yyyy"));
        } else {
            holder.tvTransactionDate.setVisibility(View.GONE);
        }

        if (!Toolbox.isEmpty(total)) {
            holder.tvTotal.setVisibility(View.VISIBLE);
            // The "đ" suffix is added after formatting. An empty total hides the row.
            holder.tvTotal.setValue(Toolbox.formatMoneyWithD(total) + "đ");

        } else {
            holder.tvTotal.setVisibility(View.GONE);
        }

    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "ItemInfoQR[" + super.toString() + "]";
    }

    /**
     * Its fields are filled through ItemBillDetailQR$ChildViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(R2.id.tvServiceGroup)
        FormItemViewHorizontal2 tvServiceGroup;
        @BindView(R2.id.tvTransactionCode)
        FormItemViewHorizontal2 tvTransactionCode;
        @BindView(R2.id.tvTransactionDate)
        FormItemViewHorizontal2 tvTransactionDate;
        @BindView(R2.id.tvTotal)
        FormItemViewHorizontal2 tvTotal;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Each row fades in from an alpha of 0 as it scrolls into view, in either direction.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }

    }

}
