/*
 * Wires the activity's views from a source view, routing money icon taps to toggleShowMoney
 * through a debouncing listener; unbind nulls those fields and detaches the listener.
 */
package vn.dalriza.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DalriZaActivity_ViewBinding implements Unbinder {
    private DalriZaActivity target;
    /**
     * Kept so unbind can remove the click listener after the target's own field is cleared.
     */
    private View viewMoneyView;

    public DalriZaActivity_ViewBinding(final DalriZaActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the view is missing or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.username = Utils.findRequiredViewAsType(source, ViewIds.username, "field 'username'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, ViewIds.view_money, "field 'viewMoney' and method 'toggleShowMoney'");
        target.viewMoney = Utils.castView(view, ViewIds.view_money, "field 'viewMoney'", ImageView.class);
        viewMoneyView = view;
        // Debouncing drops rapid repeat taps before they reach toggleShowMoney.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleShowMoney();
            }
        });
        target.balance = Utils.findRequiredViewAsType(source, ViewIds.balance, "field 'balance'", TextView.class);
        target.userLayout = Utils.findRequiredViewAsType(source, ViewIds.user_layout, "field 'userLayout'", ViewGroup.class);
        target.description = Utils.findRequiredViewAsType(source, ViewIds.description, "field 'description'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, ViewIds.tv_3, "field 'tv3'", TextView.class);
    }

    @Override
    public void unbind() {
        DalriZaActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.username = null;
        target.viewMoney = null;
        target.balance = null;
        target.userLayout = null;
        target.description = null;
        target.tv3 = null;

        viewMoneyView.setOnClickListener(null);
        viewMoneyView = null;
    }
}
