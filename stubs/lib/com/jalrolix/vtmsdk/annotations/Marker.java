/*
 * Stand-in for the VTMap engine's Marker annotation (a renderer): the position, title and
 * description that its info window shows.
 */
package com.jalrolix.vtmsdk.annotations;

import com.jalrolix.vtmsdk.geometry.LatLng;

public class Marker extends annotation.BaseAnnotation {
    private final LatLng position;
    private final String title;
    private final String description;

    public Marker(LatLng position, String title, String description) {
        this.position = position;
        this.title = title;
        this.description = description;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
