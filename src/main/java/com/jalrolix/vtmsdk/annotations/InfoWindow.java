package com.jalrolix.vtmsdk.annotations;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.maps.MapController;
import com.jalrolix.vtmsdk.maps.MapView;

import java.lang.ref.WeakReference;

import res.Dimens;
import res.Ids;

/**
 * The class InfoWindow display information shield follow marker when marker click
 */
public class InfoWindow {
    /**
     * Weak references stop the window from keeping the marker, map or view alive, so every use has
     * to allow for null.
     */
    private WeakReference<Marker> markerRef;
    protected WeakReference<View> viewRef;
    private WeakReference<MapController> mapRef;
    private boolean visible;
    private PointF screenPosition;
    private float bubbleOffsetX;
    private float bubbleOffsetY;
    private float offsetTop;
    private float offsetLeft;
    private int layoutRes;

    /**
     * The observer to position the info window relative to the mark once the view is infalted
     */

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View view = viewRef.get();
            if (view != null) {
                // Runs once: the listener unregisters itself, and platforms before API 16 only
                // have the older method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                /**
                 * position the info view as an offset from the marker (hotspot) once the height of the view is known
                 */
                bubbleOffsetY = -view.getMeasuredHeight() + offsetTop;
                // The view is placed again now that bubbleOffsetY reflects the measured height.
                updatePosition();
            }
        }
    };

    /**
     * Create a virtual infowindow and immediately attach a new view with the id provided
     *
     * @param layoutId the resource id of the view
     * @param parent the map view the layout is inflated for
     */
    InfoWindow(MapView parent, int layoutId, MapController mapController) {
        this.layoutRes = layoutId;
        // The view is inflated against parent for its layout params but not attached. layoutRes is
        // kept so updateContent can inflate it again after the view is collected.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        bindView(inflatedView, mapController);
    }

    /**
     *  Create a virtual infowindow and attach a custom view to it
     *
     *  @param view for this InfoWindow
     */
    InfoWindow(View view, MapController mapController) {
        bindView(view, mapController);
    }

    /**
     * Called when the info window is clicked and no info window click listener consumed the event
     */
    private void handleMarkerClick() {
        MapController mapController = mapRef.get();
        Marker marker = markerRef.get();
        // 1- deselect the marker
        if (marker != null && mapController != null) {
            mapController.deselectMarker(marker);
        }
        // 2- close the info window
        close();
    }
    /**
     * Bind a existed view to this marker
     */
    private void bindView(View view, MapController mapController) {
        mapRef = new WeakReference<MapController>(mapController);
        visible = false;
        viewRef = new WeakReference<View>(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapController mapController = mapRef.get();
                if (mapController != null) {
                    MapController.InfoWindowClickListener listener = mapController.getOnInfoWindowClickListener();
                    /**
                     * If no info window click listener is set or it did not consume the event,
                     * deselect the marker and close the info window
                     */
                    if (listener == null || !listener.onInfoWindowClick(getMarker())) {
                        handleMarkerClick();
                    }
                }

            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MapController mapController = mapRef.get();
                if (mapController != null) {
                    MapController.InfoWindowLongClickListener listener = mapController.getOnInfoWindowLongClickListener();
                    if (listener != null) {
                        listener.onInfoWindowLongClick(getMarker());
                    }
                }
                // The long press is always consumed, even when there is no map or listener.
                return true;
            }
        });
    }

    /**
     * Tell shield how to layout its views based on a given marker
     */
    void updateContent(Marker marker, MapController mapController, MapView mapView) {
        View inflatedView = viewRef.get();
        // The view may have been garbage collected; it is rebuilt from layoutRes and the click
        // handlers are bound again.
        if (inflatedView == null) {
            inflatedView = LayoutInflater.from(mapView.getContext()).inflate(layoutRes, mapView, false);
            bindView(inflatedView, mapController);
        }
        mapRef = new WeakReference<MapController>(mapController);
        String title = marker.getTitle(); // Get title of marker to display
        TextView textViewTitle = (TextView) inflatedView.findViewById(Ids.infowindow_title);
        // A null or empty title or description hides its TextView instead of leaving blank space.
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setText(title);
            textViewTitle.setVisibility(View.VISIBLE);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }
        String description = marker.getDescription();
        TextView textViewDescription = (TextView) inflatedView.findViewById(Ids.infowindow_description);
        if (!TextUtils.isEmpty(description)) {
            textViewDescription.setText(description);
            textViewDescription.setVisibility(View.VISIBLE);
        } else {
            textViewDescription.setVisibility(View.GONE);
        }
        inflatedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Close the info window if it is shown
     *
     * @return this instance
     */
    InfoWindow close() {
        MapController mapController = mapRef.get();
        // Nothing happens unless the window is shown and the map is still reachable; otherwise
        // visible is left unchanged.
        if (visible && mapController != null) {
            visible = false;
            View view = viewRef.get();
            if (view != null && view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            // The close listener still receives the marker, because it is cleared only after the
            // listener call.
            Marker marker = getMarker();
            MapController.InfoWindowCloseListener listener = mapController.getOnInfoWindowCloseListener();
            if (listener != null) {
                listener.onInfoWindowClose(marker);
            }
            setMarker(null);
        }
        return this;
    }

    /**
     * @return the marker that owns this info window
     */
    Marker getMarker() {
        // markerRef is null until setMarker first runs.
        return markerRef == null ? null : markerRef.get();
    }

    /**
     * Show the info view above the given position, keeping the bubble inside the map view
     * @param mapView The map view that owns the view
     * @param marker The marker that should be show in the info window
     * @param position    This position where the view should be show, unlike the marker
     * @param offsetX The offset of this view from the hotspot
     * @param offsetY The offset of this view from the hotspot
     * @return This current instance of the InfoWindow
     */
    InfoWindow show(MapView mapView, Marker marker, LatLng position, int offsetX, int offsetY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        MapController mapController = mapRef.get();
        View inflatedView = viewRef.get();
        if (inflatedView != null && mapController != null) {
            // An UNSPECIFIED measure gives the view's natural size, which the positioning below
            // needs.
            inflatedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            offsetTop = offsetY;
            // Stored negated, so subtracting it in updatePosition adds offsetX back.
            offsetLeft = -offsetX;
            // The view is centred on the anchor using an integer half width, so odd widths round
            // down. Its bottom sits at the anchor, and both axes are shifted by the offsets.
            screenPosition = mapController.getProjection().toScreenLocation(position);
            // position the info view as an offset from the marker (hotspot) not its anchor
            float positionX = screenPosition.x - inflatedView.getMeasuredWidth() / 2 + offsetX;
            float positionY = screenPosition.y - inflatedView.getMeasuredHeight() + offsetY;
            if (inflatedView instanceof BubbleLayout) {
                Resources resources = mapView.getContext().getResources();
                float layoutOffsetEnd = inflatedView.getMeasuredWidth() + positionX;
                float rightEdge = mapView.getRight();
                float leftEdge = mapView.getLeft();
                float edgeMargin = resources.getDimension(Dimens.infowindow_margin);
                float arrowSizeHalf = resources.getDimension(Dimens.infowindow_arrow_width) / 2.0f;
                // arrowPosition is measured from the view's left edge. Each shift of the bubble
                // moves the arrow the opposite way so it stays over the anchor.
                float arrowPosition = inflatedView.getMeasuredWidth() / 2 - arrowSizeHalf;
                // Only move the bubble while its anchor is inside the MapView area
                if (screenPosition.x >= 0 && screenPosition.x <= mapView.getWidth()
                        && screenPosition.y >= 0 && screenPosition.y <= mapView.getHeight()) {
                    float adjustedX;
                    boolean outOfRight;
                    // Right edge of bubble is out of MapView?, moving to left
                    if (layoutOffsetEnd > rightEdge) {
                        // Example: width 200, anchor x 950, right edge 1000, no offset. positionX
                        // 850 puts the end at 1050, so the bubble moves 50 left to 800.
                        float offsetMoving = layoutOffsetEnd - rightEdge;
                        adjustedX = positionX - offsetMoving;
                        arrowPosition += offsetMoving + arrowSizeHalf;
                        // Recomputed so the margin check below uses the shifted right edge.
                        layoutOffsetEnd = inflatedView.getMeasuredWidth() + adjustedX;
                        outOfRight = true;
                    } else {
                        adjustedX = positionX;
                        outOfRight = false;
                    }
                    boolean outOfLeft;
                    // Left edge of bubble is out of MapView?, moving to right
                    if (positionX < leftEdge) {
                        float offsetMoving = leftEdge - positionX;
                        adjustedX += offsetMoving;
                        positionX = adjustedX;
                        arrowPosition -= offsetMoving + arrowSizeHalf;
                        outOfLeft = true;
                    } else {
                        outOfLeft = false;
                    }
                    // Keep a margin between the moved bubble and the map edge
                    if (outOfRight) {
                        // A bubble pushed back inside is moved further so that edgeMargin
                        // separates it from the map edge.
                        float space = rightEdge - layoutOffsetEnd;
                        if (space < edgeMargin) {
                            float offsetMoving2 = edgeMargin - space;
                            adjustedX -= offsetMoving2;
                            arrowPosition += offsetMoving2 - arrowSizeHalf;
                            positionX = adjustedX;
                        }
                    }
                    if (outOfLeft) {
                        float space = positionX - leftEdge;
                        if (space < edgeMargin) {
                            float offsetMoving2 = edgeMargin - space;
                            arrowPosition -= offsetMoving2 - arrowSizeHalf;
                            positionX = adjustedX + offsetMoving2;
                        } else {
                            positionX = adjustedX;
                        }
                    } else {
                        positionX = adjustedX;
                    }
                }
                ((BubbleLayout)inflatedView).setArrowPosition(arrowPosition);
            }
            inflatedView.setX(positionX);
            inflatedView.setY(positionY);
            // updatePosition adds this to the anchor and subtracts offsetLeft (-offsetX), which
            // returns the view to positionX relative to a moved anchor.
            bubbleOffsetX = positionX - screenPosition.x - offsetX;
            // This also puts the bottom at the anchor plus offsetY. The close() below detaches a
            // view that is already shown, so addView does not get a child that still has a parent.
            bubbleOffsetY = -inflatedView.getMeasuredHeight() + offsetY;
            // 0- close if is already shown
            close();
            setMarker(marker);
            // 1- attach the view relative to the map view
            mapView.addView(inflatedView, params);
            // 2- Mark as opened
            visible = true;
        }
        return this;
    }

    /**
     * close passes null here; the weak reference then makes getMarker return null.
     */
    InfoWindow setMarker(Marker marker) {
        markerRef = new WeakReference<Marker>(marker);
        return this;
    }

    /**
     * Reposition the info view relative to the current screen position of its marker.
     */
    public void updatePosition() {
        MapController mapController = mapRef.get();
        Marker marker = markerRef.get();
        View inflatedView = viewRef.get();
        // Nothing moves unless the map, the marker and the view are all still reachable.
        if (mapController != null && marker != null && inflatedView != null) {
            screenPosition = mapController.getProjection().toScreenLocation(marker.getPosition());
            // Bubble views keep their clamped offset; plain views are recentred on the anchor,
            // which matches what show computed.
            float positionX = inflatedView instanceof BubbleLayout ?
                    screenPosition.x + bubbleOffsetX : screenPosition.x - inflatedView.getMeasuredWidth() / 2;
            inflatedView.setX(positionX - offsetLeft);
            inflatedView.setY(screenPosition.y + bubbleOffsetY);
        }
    }
}
