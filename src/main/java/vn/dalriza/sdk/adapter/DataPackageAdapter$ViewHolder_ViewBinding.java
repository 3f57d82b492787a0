package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.c_2;

public class DataPackageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DataPackageAdapter$ViewHolder_ViewBinding(DataPackageAdapter$ViewHolder holder, View view) {
        TextView tvNamePackage = c_2.c(view, ViewIds.tvNamePackage, "field 'tvNamePackage'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
