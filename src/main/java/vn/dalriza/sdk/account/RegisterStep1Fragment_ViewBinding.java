/*
 * Binds RegisterStep1Fragment's fields to views looked up by ViewIds constants, and sends clicks
 * on the two clear icons and the continue button to onViewClicked. The fragment gets a new
 * instance on every onCreateView and calls unbind from onDestroyView. unbind clears the fields and
 * listeners, and a second call throws.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStep1Fragment_ViewBinding implements Unbinder {
    private RegisterStep1Fragment target;

    private View icClearNameView;
    private View icClearPhoneNumberView;
    /**
     * The continue button has no field on the fragment; it is kept only so that unbind can remove
     * its listener.
     */
    private View btnContinueView;

    public RegisterStep1Fragment_ViewBinding(final RegisterStep1Fragment target, View source) {
        this.target = target;

        View view;
        // Lookups throw when a required view is absent from source, and the message names the
        // field or method.
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, ViewIds.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, ViewIds.icClearPhoneNumber, "field 'icClearPhoneNumber' and method 'onViewClicked'");
        target.icClearPhoneNumber = Utils.castView(view, ViewIds.icClearPhoneNumber, "field 'icClearPhoneNumber'", ImageView.class);
        icClearPhoneNumberView = view;
        // Debounced, so quick repeated taps are not all forwarded to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtFullName = Utils.findRequiredViewAsType(source, ViewIds.edtFullName, "field 'edtFullName'", EditText.class);
        view = Utils.findRequiredView(source, ViewIds.icClearName, "field 'icClearName' and method 'onViewClicked'");
        target.icClearName = Utils.castView(view, ViewIds.icClearName, "field 'icClearName'", ImageView.class);
        icClearNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnContinue, "method 'onViewClicked'");
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStep1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields. The fragment's kept rootView is bound again on its next onCreateView.
        target.edtPhoneNumber = null;
        target.icClearPhoneNumber = null;
        target.edtFullName = null;
        target.icClearName = null;

        icClearPhoneNumberView.setOnClickListener(null);
        icClearPhoneNumberView = null;
        icClearNameView.setOnClickListener(null);
        icClearNameView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
