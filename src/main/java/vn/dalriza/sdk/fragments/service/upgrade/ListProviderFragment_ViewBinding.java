/*
 * Wires the fragment's loading view, search box, location button and provider list from the
 * inflated layout into its fields. Each view's presence is checked, and for the last three its
 * type as well. unbind drops the target first and then nulls all four fields, so the fragment no
 * longer holds the views. Calling unbind again throws IllegalStateException.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class ListProviderFragment_ViewBinding implements Unbinder {
    private ListProviderFragment target;

    public ListProviderFragment_ViewBinding(ListProviderFragment target, View source) {
        this.target = target;

        // This is a plain View lookup, so a view of any type with this id is accepted.
        target.loading = Utils.findRequiredView(source, ViewIds.LOADING, "field 'loading'");
        target.searchBox = Utils.findRequiredViewAsType(source, ViewIds.SEARCH_BOX, "field 'searchBox'", MaterialEditText.class);
        target.btn_get_my_location = Utils.findRequiredViewAsType(source, ViewIds.BTN_GET_MY_LOCATION, "field 'btn_get_my_location'", LinearLayout.class);
        target.rcvProvider = Utils.findRequiredViewAsType(source, ViewIds.RCV_PROVIDER, "field 'rcvProvider'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListProviderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loading = null;
        target.searchBox = null;
        target.btn_get_my_location = null;
        target.rcvProvider = null;
    }
}
