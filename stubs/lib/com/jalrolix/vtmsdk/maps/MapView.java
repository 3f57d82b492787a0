/*
 * Stand-in for the VTMap engine's MapView (a renderer): a plain FrameLayout that the map-type
 * control and the info windows are added to; no map is drawn.
 */
package com.jalrolix.vtmsdk.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
