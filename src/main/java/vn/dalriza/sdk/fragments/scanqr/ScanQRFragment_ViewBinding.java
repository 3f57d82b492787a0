/*
 * Adds to the base binding a debounced click listener that calls ScanQRFragment.inputCode from the
 * input-code button. unbind detaches that listener before the base fields are cleared.
 */
package vn.dalriza.sdk.fragments.scanqr;

import android.view.View;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanQRFragment_ViewBinding extends BaseScanQRFragment_ViewBinding {
    private ScanQRFragment target2;

    private View view;

    public ScanQRFragment_ViewBinding(final ScanQRFragment target, View source) {
        super(target, source);
        this.target2 = target;

        View view;
        view = Utils.findRequiredView(source, ViewIds.btnInputCode, "method 'inputCode'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputCode();
            }
        });
    }

    @Override
    public void unbind() {
        // The check uses target2, so a second unbind throws here before the base class clears
        // anything.
        if (this.target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        view.setOnClickListener(null);
        view = null;

        super.unbind();
    }
}
