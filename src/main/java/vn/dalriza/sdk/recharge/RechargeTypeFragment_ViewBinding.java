/*
 * Binds RechargeTypeFragment's listType field to the rv_list view in the given layout and clears
 * it on unbind; a second unbind throws.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class RechargeTypeFragment_ViewBinding implements Unbinder {
    private RechargeTypeFragment target;

    public RechargeTypeFragment_ViewBinding(RechargeTypeFragment target, View source) {
        this.target = target;

        target.listType = Utils.findRequiredViewAsType(source, ViewIds.rv_list, "field 'listType'", RecyclerView.class);
    }

    /**
     * After this, listType stays null until the fragment is bound again.
     */
    @Override
    public void unbind() {
        RechargeTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listType = null;
    }
}
