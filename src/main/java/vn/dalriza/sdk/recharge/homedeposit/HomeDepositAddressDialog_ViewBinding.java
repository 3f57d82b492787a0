/*
 * Connects HomeDepositAddressDialog to its inflated view. It looks up the title, suggestion list,
 * search field and back icon by id and stores them on the dialog. It also hooks debounced click
 * listeners on the back and close views to the dialog's back() and close(). unbind() nulls those
 * fields and detaches both listeners, and it throws if the bindings were already cleared.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeDepositAddressDialog_ViewBinding implements Unbinder {
    private HomeDepositAddressDialog target;

    private View backView;
    private View closeView;

    public HomeDepositAddressDialog_ViewBinding(HomeDepositAddressDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
        target.rcvSuggestion = Utils.findRequiredViewAsType(source, ViewIds.rcvSuggestion, "field 'rcvSuggestion'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, ViewIds.edtSearch, "field 'edtSearch'", MaterialEditText.class);
        View view;
        // The back view is both a field and a click target. It is looked up once as a plain View,
        // then cast to ImageView for the field and kept in backView so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, ViewIds.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, ViewIds.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The close view is bound only for clicks; the dialog has no field for it.
        view = Utils.findRequiredView(source, ViewIds.close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        HomeDepositAddressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.rcvSuggestion = null;
        target.edtSearch = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
