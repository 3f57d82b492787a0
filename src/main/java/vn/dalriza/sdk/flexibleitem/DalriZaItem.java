/*
 * Describes one draggable tile for a single ServiceType in a flexible-adapter list. The enum maps
 * each type to a title string, an icon drawable and whether it carries a discount badge, and
 * bindViewHolder copies those onto the row's views. The constructor passes the type's name up as
 * the item id, so DeletableItem's equality makes two items of the same type equal whatever their
 * discounted flag. createViewHolder builds the holder, whose views ButterKnife fills before
 * binding reads them.
 */
package vn.dalriza.sdk.flexibleitem;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import java.util.List;

import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;

public class DalriZaItem extends DeletableItem<DalriZaItem.ChildViewHolder> {

    private ServiceType type;
    /**
     * Chooses only the badge text; whether the badge is visible comes from the type.
     */
    private boolean discounted = false;

    public DalriZaItem(ServiceType type, boolean discounted) {
        super(type.name());
        setDraggable(true);
        this.type = type;
        this.discounted = discounted;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_VIETTEL_PAY;
    }

    public ServiceType getType() {
        return type;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final ChildViewHolder vh,
                               int position, final List<Object> payloads) {
        //Bind data to the views
        vh.title.setText(type.getTitleRes());
        vh.icon.setImageResource(type.getIconRes());
        // The badge is shown for types with a discount and hidden for all others.
        if (type.hasDiscount())
            vh.discount.setVisibility(View.VISIBLE);
        else
            vh.discount.setVisibility(View.GONE);
        // Visibility and text are set separately. A discounted item of a type without a discount
        // gets its text but stays hidden, and a discount type that is not discounted shows an
        // empty badge.
        if (discounted) {
            vh.discount.setText("-" + "3" + "%");
        } else {
            // Cleared explicitly because holders are recycled and would otherwise keep an earlier
            // row's text.
            vh.discount.setText("");
        }
    }

    @Override
    public DalriZaItem.ChildViewHolder createViewHolder(View view,
                                                           FlexibleAdapter adapter) {
        return new DalriZaItem.ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "DalriZaItem[" + super.toString() + "]";
    }

    public enum ServiceType {
        LINK_BANK,
        RECHARGE, //Nạp tiền
        TELCO, //Viễn thông
        MOBILE_CARD, //Điện thoại-thẻ cào
        VIETTEL_CAB, //Vận tải
        INTERNET_VT; //Internet vt

        /**
         * True only for MOBILE_CARD and TELCO. No current constant reaches the final return, which
         * exists because Java needs a result after a switch without a default.
         */
        public boolean hasDiscount() {
            switch (this) {
                case LINK_BANK:
                case RECHARGE:
                case INTERNET_VT:
                case VIETTEL_CAB:
                    return false;
                case MOBILE_CARD:
                case TELCO:
                    return true;
            }
            return false;
        }

        /**
         * Falls back to the link-bank icon after the switch, as getTitleRes does with its title,
         * so a constant added without a case still shows something.
         */
        public int getIconRes() {
            switch (this) {
                case LINK_BANK:
                    return DrawableIds.ICON_LINK_BANK;
                case RECHARGE:
                    return DrawableIds.ICON_RECHARGE;
                case INTERNET_VT:
                    return DrawableIds.ICON_INTERNET_VT;
                case TELCO:
                    return DrawableIds.ICON_TELCO;
                case MOBILE_CARD:
                    return DrawableIds.ICON_MOBILE_CARD;
                case VIETTEL_CAB:
                    return DrawableIds.ICON_VIETTEL_CAB;
            }
            return DrawableIds.ICON_LINK_BANK;
        }

        public int getTitleRes() {
            switch (this) {
                case LINK_BANK:
                    return StringIds2.TITLE_LINK_BANK;
                case RECHARGE:
                    return StringIds2.TITLE_RECHARGE;
                case INTERNET_VT:
                    return StringIds2.TITLE_INTERNET_VT;
                case TELCO:
                    return StringIds2.TITLE_TELCO;
                case MOBILE_CARD:
                    return StringIds2.TITLE_MOBILE_CARD;
                case VIETTEL_CAB:
                    return StringIds2.TITLE_VIETTEL_CAB;
            }
            return StringIds2.TITLE_LINK_BANK;
        }
    }

    /**
     * Provide a reference to the views for each data item
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        /**
         * Each field must be bound before bindViewHolder runs, which the constructor's
         * ButterKnife.bind call ensures.
         */
        @BindView(4235)
        TextView title;
        @BindView(3681)
        ImageView icon;
        @BindView(3571)
        TextView discount;

        public ChildViewHolder(View view,
                               FlexibleAdapter adapter) {
            //Mandatory: call super constructor
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean
                isForward) {
            // On scroll each row fades in from alpha 0, the same animation in both directions and
            // at every position.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }

}
