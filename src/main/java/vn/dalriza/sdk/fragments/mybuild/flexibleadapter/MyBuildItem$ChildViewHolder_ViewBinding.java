/*
 * Assigns the ten view fields of a MyBuildItem$ChildViewHolder from a row view and clears them on
 * unbind. The constructor does every lookup at once, so a missing or wrongly typed view fails
 * there rather than later. unbind nulls the same fields and can run once, after which the binding
 * no longer refers to the holder.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class MyBuildItem$ChildViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private MyBuildItem$ChildViewHolder target;

    public MyBuildItem$ChildViewHolder_ViewBinding(MyBuildItem$ChildViewHolder target,
            View source) {
        this.target = target;

        // Each typed lookup throws IllegalStateException with the quoted field name when the id is
        // not found in source or the view has another class.
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.TV_TITLE, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, ViewIds.TV_DESC, "field 'tvDesc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, ViewIds.TV_DATE, "field 'tvDate'", TextView.class);
        target.tvCheckAutoPay = Utils.findRequiredViewAsType(source, ViewIds.TV_CHECK_AUTO_PAY, "field 'tvCheckAutoPay'", TextView.class);
        // btnAdd and line are fetched untyped, as plain View.
        target.btnAdd = Utils.findRequiredView(source, ViewIds.BTN_ADD, "field 'btnAdd'");
        target.civDate = Utils.findRequiredViewAsType(source, ViewIds.CIV_DATE, "field 'civDate'", CircleImageView.class);
        target.line = Utils.findRequiredView(source, ViewIds.LINE, "field 'line'");
        target.btnDelete = Utils.findRequiredViewAsType(source, ViewIds.BTN_DELETE, "field 'btnDelete'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, ViewIds.SWIPE_LAYOUT, "field 'swipeLayout'", SwipeLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, ViewIds.MAIN_LAYOUT, "field 'mainLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MyBuildItem$ChildViewHolder target = this.target;
        // Unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvDate = null;
        target.tvCheckAutoPay = null;
        target.btnAdd = null;
        target.civDate = null;
        target.line = null;
        target.btnDelete = null;
        target.swipeLayout = null;
        target.mainLayout = null;
    }
}
