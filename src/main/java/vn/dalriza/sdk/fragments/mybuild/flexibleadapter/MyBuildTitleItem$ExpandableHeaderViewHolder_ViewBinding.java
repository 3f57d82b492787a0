/*
 * Fills and later clears the four view fields of one MyBuildTitleItem$ExpandableHeaderViewHolder.
 * The constructor finds each view by its ViewIds id inside the row view, and unbind sets every
 * field back to null.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class MyBuildTitleItem$ExpandableHeaderViewHolder_ViewBinding implements Unbinder {
    private MyBuildTitleItem$ExpandableHeaderViewHolder target;

    public MyBuildTitleItem$ExpandableHeaderViewHolder_ViewBinding(MyBuildTitleItem$ExpandableHeaderViewHolder target, View view) {
        this.target = target;

        // Each findRequired call throws if its id is not in the row view, so a row layout lacking
        // any of these four ids fails here rather than later.
        target.title = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'title'", TextView.class);
        target.didiver = Utils.findRequiredView(view, ViewIds.didiver, "field 'didiver'");
        target.gap = Utils.findRequiredView(view, ViewIds.gap, "field 'gap'");
        target.llLoadMore = Utils.findRequiredViewAsType(view, ViewIds.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyBuildTitleItem$ExpandableHeaderViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of touching a
        // holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.didiver = null;
        target.gap = null;
        target.llLoadMore = null;
    }
}
