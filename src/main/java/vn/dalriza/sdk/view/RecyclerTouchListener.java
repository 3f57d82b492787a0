/*
 * Turns touches on a RecyclerView into item click and long-click callbacks by passing intercepted
 * events to a GestureDetector and finding the child under the touch point.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements  RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener){
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps outside any child, or with no listener, are ignored; the position is the
                // layout position, which can differ from the adapter position while updates are
                // pending.
                View v = recyclerView.findChildViewUnder(e.getX(),e.getY());

                if (v != null && listener != null){
                    listener.onItemClick(v, recyclerView.getChildLayoutPosition(v));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e){
                View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && listener != null){
                    listener.onItemLongClick(v, recyclerView.getChildLayoutPosition(v));
                }
            }
        });
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector returns true on the up event of a single tap, which lets RecyclerView claim
        // that event from the child.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
