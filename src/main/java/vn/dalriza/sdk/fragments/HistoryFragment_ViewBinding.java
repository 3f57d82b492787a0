/*
 * Connects HistoryFragment's view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id with ButterKnife's Utils.findRequiredView or
 * findRequiredViewAsType, which fail with the given field description when a view is missing or
 * has the wrong type. unbind drops the target reference and nulls every bound field.
 */
package vn.dalriza.sdk.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Views are assigned directly into package-private fields, which is why the fragment's
        // bound fields are not private.
        target.loading = Utils.findRequiredView(source, ViewIds.loading, "field 'loading'");
        target.vSd = Utils.findRequiredView(source, ViewIds.vSd, "field 'vSd'");
        target.container = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'container'", RelativeLayout.class);
        target.emptyWarning = Utils.findRequiredViewAsType(source, ViewIds.emptyWarning, "field 'emptyWarning'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutNew = Utils.findRequiredViewAsType(source, ViewIds.swiperefreshlayout_new, "field 'swipeRefreshLayoutNew'", SwipeRefreshLayout.class);
        target.rcvHistory = Utils.findRequiredViewAsType(source, ViewIds.rcv_history, "field 'rcvHistory'", RecyclerView.class);
        target.rcvRecent = Utils.findRequiredViewAsType(source, ViewIds.rcv_recent, "field 'rcvRecent'", RecyclerView.class);
        target.view = Utils.findRequiredView(source, ViewIds.view, "field 'view'");
        target.lnImage = Utils.findRequiredViewAsType(source, ViewIds.ln_image, "field 'lnImage'", LinearLayout.class);
        target.lnNoInternet = Utils.findRequiredViewAsType(source, ViewIds.ln_no_internet, "field 'lnNoInternet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.vSd = null;
        target.container = null;
        target.emptyWarning = null;
        target.swipeRefreshLayout = null;
        target.swipeRefreshLayoutNew = null;
        target.rcvHistory = null;
        target.rcvRecent = null;
        target.view = null;
        target.lnImage = null;
        target.lnNoInternet = null;
    }
}
