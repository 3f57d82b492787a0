/*
 * The constructor looks up the required tvData text view, failing if it is absent, then executes
 * throw null, so it never returns normally; unbind always throws IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class BuyDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BuyDataAdapter$ViewHolder_ViewBinding(BuyDataAdapter$ViewHolder holder, View view) {
        TextView tvData = Utils.findRequiredViewAsType(view, ViewIds.tvData, "field 'tvData'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
