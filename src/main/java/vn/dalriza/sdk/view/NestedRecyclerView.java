/*
 * A RecyclerView that builds a gesture detector with a listener telling vertical from horizontal
 * scrolls; touch interception is left to the superclass.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);

        initGestureDetector();
    }


    private void initGestureDetector() {
        new GestureDetector(getContext(), new VerticalScrollListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical wins only on a strictly larger distance: distanceX 3 and distanceY -5 give
            // true, while equal magnitudes give false.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
