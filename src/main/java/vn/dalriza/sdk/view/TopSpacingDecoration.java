/*
 * Gives every RecyclerView item the same top offset in pixels and no left, right or bottom offset.
 */
package vn.dalriza.sdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel amount added above each item, including the first.
     */
    private final int spacing;

    public TopSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            outRect.set(0, spacing, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
