/*
 * The constructor looks up the required tvNamePackage text view, failing if it is absent, then
 * executes throw null, so it never returns normally; unbind always throws IllegalStateException.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class DataPackageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DataPackageAdapter$ViewHolder_ViewBinding(DataPackageAdapter$ViewHolder holder, View view) {
        TextView tvNamePackage = Utils.findRequiredViewAsType(view, ViewIds.tvNamePackage, "field 'tvNamePackage'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
