/*
 * Stand-in for the VTMap engine's Style (a renderer): the URI of a loaded style.
 */
package com.jalrolix.vtmsdk.maps;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
