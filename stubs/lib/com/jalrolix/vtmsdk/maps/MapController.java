/*
 * Stand-in for the VTMap engine's MapController (a renderer): the projection of its map view,
 * the info-window listeners and the marker deselection that InfoWindow uses.
 */
package com.jalrolix.vtmsdk.maps;

import com.jalrolix.vtmsdk.annotations.Marker;

public class MapController {

    public interface InfoWindowClickListener {
        boolean onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    private final MapView mapView;
    private Marker selectedMarker;
    private InfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowLongClickListener onInfoWindowLongClickListener;
    private InfoWindowCloseListener onInfoWindowCloseListener;

    public MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public Projection getProjection() {
        return new Projection(mapView.getWidth(), mapView.getHeight());
    }

    public void deselectMarker(Marker marker) {
        if (selectedMarker == marker) {
            selectedMarker = null;
        }
    }

    public InfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public InfoWindowLongClickListener getOnInfoWindowLongClickListener() {
        return onInfoWindowLongClickListener;
    }

    public InfoWindowCloseListener getOnInfoWindowCloseListener() {
        return onInfoWindowCloseListener;
    }
}
