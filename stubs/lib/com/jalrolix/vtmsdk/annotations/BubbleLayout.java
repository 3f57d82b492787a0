/*
 * Stand-in for the VTMap engine's BubbleLayout (a renderer): an info-window container that keeps
 * the arrow position InfoWindow gives it; no bubble is drawn.
 */
package com.jalrolix.vtmsdk.annotations;

import android.content.Context;
import android.widget.LinearLayout;

public class BubbleLayout extends LinearLayout {
    private float arrowPosition;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        return this;
    }
}
