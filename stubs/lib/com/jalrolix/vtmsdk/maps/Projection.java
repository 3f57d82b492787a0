/*
 * Stand-in for the VTMap engine's Projection (a renderer): a plain equirectangular mapping of the
 * whole world onto the map view's pixels.
 */
package com.jalrolix.vtmsdk.maps;

import android.graphics.PointF;

import com.jalrolix.vtmsdk.geometry.LatLng;

public class Projection {
    private final int width;
    private final int height;

    Projection(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PointF toScreenLocation(LatLng point) {
        return new PointF((float) ((point.getLongitude() + 180) / 360 * width),
                (float) ((90 - point.getLatitude()) / 180 * height));
    }
}
