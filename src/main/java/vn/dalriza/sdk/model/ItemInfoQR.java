/*
 * Provides a FlexibleAdapter list item that shows one label and an HTML-formatted value in a
 * single FormItemViewHorizontal2 row, using the item_info_qr layout. Unlike ItemBillDetailQR, it
 * hides nothing: both values are pushed to the row on every bind, whatever their content.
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
import vn.dalriza.sdk.widget.FormItemViewHorizontal2;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemInfoQR extends DeletableItem<ItemInfoQR.ChildViewHolder> {

    public String label;
    public String htmlText;


    public ItemInfoQR(String id, String label, String htmlText) {
        super(id);
        this.label = label;
        this.htmlText = htmlText;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.item_info_qr;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder,
                               int position, List<Object> payloads) {
        // No empty check is made; the widget decides how a null or empty label or text is shown.
        holder.fivInfo.setLabel(label);
        holder.fivInfo.setHTMLText(htmlText);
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
     * Its fivInfo field is filled through ItemInfoQR$ChildViewHolder_ViewBinding during
     * ButterKnife.bind.
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(R2.id.fivInfo)
        FormItemViewHorizontal2 fivInfo;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Fades each row in from an alpha of 0 while scrolling.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }

    }

}
