/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (com.daimajia.swipelayout:library 1.2.0). The served
 * AAR is built on the old support library (android.support.v4 ViewDragHelper, ViewCompat), which is
 * not on this build's class path, so inflating it fails. The code only binds it as a view, so a
 * FrameLayout that lays out its children is enough.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
