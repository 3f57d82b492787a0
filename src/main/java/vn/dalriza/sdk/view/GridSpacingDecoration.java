/*
 * Supplies fixed left, top, right and bottom pixel offsets around each RecyclerView item. With a
 * GridLayoutManager it needs a FlexibleAdapter, and header items get zero offsets; with any other
 * layout manager every item gets the same offsets.
 */
package vn.dalriza.sdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Gives each item fixed pixel offsets. In a grid, they apply only when the adapter is an
 * FlexibleAdapter.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int left, right, top, bottom;
    private boolean removeEdges = false;

    /**
     * Uses the same spacing on all four sides.
     */
    public GridSpacingDecoration(int spacing) {
        this.left = spacing;
        this.right = spacing;
        this.top = spacing;
        this.bottom = spacing;
    }

    /**
     * Arguments follow Rect order: left, top, right, bottom.
     */
    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                if (!(parent.getAdapter() instanceof FlexibleAdapter)) {
                    // Returns before outRect is set, so this decoration adds nothing for such
                    // items.
                    return;
                }

                FlexibleAdapter adapter = (FlexibleAdapter) parent.getAdapter();
                // Adapter position of the item; it indexes the FlexibleAdapter's items for the
                // header check.
                int mPosition = parent.getChildAdapterPosition(view);
                // Items whose getItem result is an IHeader get no offsets at all.
                boolean isFooter = adapter.getItem(mPosition) instanceof eu.davidea.flexibleadapter.items.IHeader;
                if (isFooter) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                if (removeEdges) {
                    int mSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    int mSpanSizeLookup = mSpanCount - 1;
                    if (mPosition % mSpanCount == 0) {
                        left = 0;
                    } else if (mPosition % mSpanCount == mSpanSizeLookup) {
                        right = 0;
                    }
                }
            }
            outRect.set(left, top, right, bottom);
        } catch (Exception e) {
            // Any exception while computing offsets is printed and swallowed, leaving outRect as
            // it was at that point.
            e.printStackTrace();
        }
    }
}
