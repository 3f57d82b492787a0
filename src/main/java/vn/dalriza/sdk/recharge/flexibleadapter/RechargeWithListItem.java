/*
 * A card in a FlexibleAdapter list that shows one of two recharge options, chosen by rechargeType.
 * For the default type it also holds a horizontal nested list of LocationItem rows. bindViewHolder
 * fills the title and description; for the default type it also builds a new inner FlexibleAdapter
 * over the shared items list through setupRecyclerView. setLocations then refills items and pushes
 * them to that adapter. Clicks on inner rows reach onItemClick, which passes the position to an
 * ItemClickListener when one is set. Clicks on the card itself go to the holder's own click
 * handling.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import places.Places;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.view.GridSpacingDecoration;

import cymevan.ClickBinder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeWithListItem extends DeletableItem<RechargeWithListItem.ChildViewHolder> implements FlexibleAdapter.OnItemClickListener {

    public enum RechargeType {
        VIETTEL,
        LINK
    }

    /**
     * Read on every bind, so a change shows only when the card is next bound; LINK hides the
     * nested list.
     */
    public RechargeType rechargeType = RechargeType.VIETTEL;

    private FlexibleAdapter adapter;

    /**
     * Backing list shared with the inner adapter: setLocations clears and refills it in place, and
     * each bind of the default type wraps it in a new adapter.
     */
    private List<DeletableItem> items = new ArrayList<>();

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    private ItemClickListener listener;

    @Override
    public boolean onItemClick(View view, int position) {
        // Only LocationItem rows count as handled: their position is reported when a listener
        // exists, and the method returns true. A null or any other item returns false.
        IFlexible item = adapter.getItem(position);
        if (item != null && item instanceof LocationItem) {
            if (listener != null)
                listener.onItemClicked(position);
            return true;
        } else {
            return false;
        }
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(4235)
        TextView title;
        @BindView(4196)
        TextView subTitle;
        @BindView(3376)
        ImageView arrow;
        @BindView(3546)
        TextView description;

        @BindView(4111)
        RecyclerView recyclerView;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            AnimatorHelper.alphaAnimator(animators, itemView, 0);
        }

    }

    public RechargeWithListItem(String title) {
        super(title);
        // Cards of this type cannot be dragged, unlike SuggestionItem rows.
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.itemRechargeWithList;
    }

    private void setupRecyclerView(ChildViewHolder holder) {
        Context context = holder.itemView.getContext();

        // A new adapter replaces the previous one on each call, with this item as its click
        // listener. The adapter that setLocations updates is therefore the one from the most
        // recent bind.
        adapter = new FlexibleAdapter(items, this);

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Init decorator
        int spanCount = 0;
        // getDimension returns pixels as a float, and the cast truncates it, so 12.75 becomes 12.
        int spacing = (int) (context.getResources().getDimension(DimenIds.itemSpacing));

        // Holders are recycled, so the decoration is added only while the list has none; otherwise
        // every rebind would stack one more spacing decoration.
        if (holder.recyclerView.getItemDecorationCount() == 0)
            holder.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount,
                    spanCount, spacing, 0));

        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position,
                               List<Object> payloads) {

        switch (rechargeType) {
            case VIETTEL:
                holder.title.setText("Nạp tiền tại điểm giao dịch");
                holder.description.setText("Nạp tiền tại các cửa hàng của Contoso tại 63 tỉnh thành");

                setupRecyclerView(holder);
                // The list is made visible explicitly because a recycled holder may last have been
                // bound as LINK, which set it GONE.
                holder.recyclerView.setVisibility(View.VISIBLE);
                break;
            case LINK:
                holder.title.setText("Liên kết nguồn tiền");
                holder.description.setText("Liên kết thẻ ATM, thẻ Visa, Master, JCB của Quý khách để có thể nạp tiền hoặc thanh toán dễ dàng hơn.");

                holder.recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A click on the card is routed through ClickBinder to the holder's onClick, so the outer
        // adapter's item-click handling runs for this card.
        ClickBinder.bind(holder.itemView).onClick((View view) -> onHolderClicked(holder, view));
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    private static void onHolderClicked(final ChildViewHolder holder, View view) {
        holder.onClick(holder.itemView);
    }

    @Override
    public String toString() {
        return "RechargeWithListItem[" + super.toString() + "]";
    }

    /**
     * Builds one LocationItem per place, titled Point_ plus its index (Point_0, Point_1, ...),
     * each given the same user position. The inner adapter is created only in setupRecyclerView,
     * so this expects the card to have been bound as the default type first.
     */
    public void setLocations(Places locations, LatLng userLocation) {
        items.clear();

        for (int i = 0; i < locations.getLocations().size(); i++) {
            Places.Place location = locations.getLocations()
                    .get(i);

            LocationItem item = new LocationItem("Point_" + i);
            item.setLocation(location);
            item.setLatLng(userLocation);

            items.add(item);
        }

        // The true argument makes the adapter animate the change from the old rows to the new
        // ones.
        adapter.updateDataSet(items, true);
    }
}
