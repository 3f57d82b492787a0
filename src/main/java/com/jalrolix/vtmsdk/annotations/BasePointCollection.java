package com.jalrolix.vtmsdk.annotations;

import androidx.annotation.Keep;

import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for annotations made of a list of points.
 */
public abstract class BasePointCollection extends annotation.BaseAnnotation {
    @Keep
    private float alpha = 1.0f;

    @Keep
    private List<LatLng> points = new ArrayList<LatLng>();

    protected BasePointCollection() {
        super();
    }
}
