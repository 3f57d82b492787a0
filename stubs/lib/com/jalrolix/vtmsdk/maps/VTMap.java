/*
 * Stand-in for the VTMap engine's VTMap (a renderer): keeps the current style and "loads" a new
 * one by taking its URI, then tells the caller.
 */
package com.jalrolix.vtmsdk.maps;

public class VTMap {
    private final UiSettings uiSettings = new UiSettings();
    private Style style;

    public VTMap(String styleUri) {
        style = new Style(styleUri);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(String styleUri, Style.OnStyleLoaded callback) {
        style = new Style(styleUri);
        callback.onStyleLoaded(style);
    }
}
