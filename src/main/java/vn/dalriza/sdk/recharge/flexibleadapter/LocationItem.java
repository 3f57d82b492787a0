/*
 * Renders one place as a list row showing its address and its distance from a reference point.
 * setLocation and setLatLng must both be called before binding for the texts to be filled. The row
 * click is wired either way and goes to the holder's FlexibleViewHolder click handling.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Locale;

import places.Places;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.ClickBinder;

public class LocationItem extends DeletableItem<LocationItem.ChildViewHolder> {
    private Places.Place location;
    /**
     * Reference point that the distance is measured from.
     */
    private LatLng latLng;

    public LocationItem(String id) {
        super(id);
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.LOCATION_ITEM;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLocation(Places.Place location) {
        this.location = location;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final ChildViewHolder holder,
                               final int position,
                               final List<Object> payloads) {
        // If either value is missing, both texts keep whatever a reused holder showed before.
        if (location != null && latLng != null) {
            holder.address.setText(location.getAddress());
            // The formatting below treats Toolbox.calculateDistance's result as metres.
            double distanceM = Toolbox.calculateDistance(latLng.latitude, latLng.longitude, location.getLatitude(), location.getLongitude());
            // From 1000 up, the value is shown in km with one decimal: 1543.0 becomes "1.5km".
            // Below 1000, it is cut to whole metres: 999.9 becomes "999m". Locale.US keeps the
            // decimal separator a dot.
            if (distanceM >= 1000) {
                String distanceKm = String.format(Locale.US,"%.1fkm", distanceM/1000);
                holder.distance.setText(distanceKm);
            } else {
                String distanceKm = String.format(Locale.US, "%dm", (int) distanceM);
                holder.distance.setText(distanceKm);
            }
        }

        // The click is bound on every bind, even when the texts were not filled.
        ClickBinder.bind(holder.itemView).onClick(v -> onHolderClick(holder, v));
    }

    private static void onHolderClick(ChildViewHolder holder, View v) {
        holder.onClick(holder.itemView);
    }

    @Override
    public String toString() {
        return "QuickAmountItem[" + super.toString() + "]";
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(3363)
        TextView address;

        @BindView(3572)
        TextView distance;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows fade in from fully transparent as they scroll into view.
            AnimatorHelper.alphaAnimator(animators, itemView, 0.0f);
        }
    }
}
