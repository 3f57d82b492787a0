/*
 * Binds the eleven view fields of this package's MyBuildTelcoItem$ChildViewHolder to a row view
 * and clears them on unbind. The constructor resolves every view immediately, so a missing id or
 * wrong class fails at construction. unbind may run once; it releases the holder and nulls each
 * field.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class MyBuildTelcoItem$ChildViewHolder_ViewBinding implements Unbinder {
    /**
     * Points at the holder until unbind sets it to null.
     */
    private MyBuildTelcoItem$ChildViewHolder target;

    public MyBuildTelcoItem$ChildViewHolder_ViewBinding(
            MyBuildTelcoItem$ChildViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing from source or the view's class does not match.
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.TV_TITLE, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, ViewIds.TV_DESC, "field 'tvDesc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, ViewIds.TV_DATE, "field 'tvDate'", TextView.class);
        target.tvDebit = Utils.findRequiredViewAsType(source, ViewIds.TV_DEBIT, "field 'tvDebit'", TextView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, ViewIds.TV_SUB, "field 'tvSub'", TextView.class);
        target.tvAutoBank = Utils.findRequiredViewAsType(source, ViewIds.TV_AUTO_BANK, "field 'tvAutoBank'", TextView.class);
        // btnDebit, arrow, loAutoPay and line are kept as plain View.
        target.btnDebit = Utils.findRequiredView(source, ViewIds.BTN_DEBIT, "field 'btnDebit'");
        target.arrow = Utils.findRequiredView(source, ViewIds.ARROW, "field 'arrow'");
        target.loAutoPay = Utils.findRequiredView(source, ViewIds.LO_AUTO_PAY, "field 'loAutoPay'");
        target.line = Utils.findRequiredView(source, ViewIds.LINE, "field 'line'");
        target.civDate = Utils.findRequiredViewAsType(source, ViewIds.CIV_DATE, "field 'civDate'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        MyBuildTelcoItem$ChildViewHolder target = this.target;
        // Calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvDate = null;
        target.tvDebit = null;
        target.tvSub = null;
        target.tvAutoBank = null;
        target.btnDebit = null;
        target.arrow = null;
        target.loAutoPay = null;
        target.line = null;
        target.civDate = null;
    }
}
