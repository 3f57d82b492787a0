/*
 * When expanded, measures with a very large height cap so every item gets a size, then fixes that
 * height in its layout params; otherwise it measures normally.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {

    boolean expanded = false;

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        if (isExpanded()) {
            // Measure with an effectively unbounded height so every item is laid out
            super.onMeasure(widthSpec, View.MeasureSpec
                    .makeMeasureSpec(16777215, View.MeasureSpec.AT_MOST));
            // Needs layout params to be set, so the view must sit in a parent before an expanded
            // measure.
            getLayoutParams().height = getMeasuredHeight();
        }
        else {
            super.onMeasure(widthSpec, heightSpec);
        }

    }

    /**
     * Takes effect only at the next measure; no layout is requested here.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
