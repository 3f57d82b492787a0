/*
 * Sets and clears DialogShowSourceMoney's rvSourceMoney field from the given source view.
 * Construction throws if that view is missing or is not a RecyclerView. unbind nulls the field and
 * throws if it is called a second time.
 */
package vn.dalriza.sdk.etc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public final class DialogShowSourceMoney_ViewBinding implements Unbinder {

    private DialogShowSourceMoney target;

    public DialogShowSourceMoney_ViewBinding(DialogShowSourceMoney target, View source) {
        this.target = target;
        target.rvSourceMoney = Utils.findRequiredViewAsType(source, ViewIds.rvSourceMoney, "field 'rvSourceMoney'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DialogShowSourceMoney target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvSourceMoney = null;
    }
}
