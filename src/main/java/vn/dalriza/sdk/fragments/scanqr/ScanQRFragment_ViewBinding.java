package vn.dalriza.sdk.fragments.scanqr;

import android.view.View;

import vn.dalriza.sdk.ViewIds;

import viewbinding.DebouncingClickListener;
import viewbinding.ViewFinder;

public class ScanQRFragment_ViewBinding extends BaseScanQRFragment_ViewBinding {
    private ScanQRFragment target2;

    private View view;

    public ScanQRFragment_ViewBinding(final ScanQRFragment target, View source) {
        super(target, source);
        this.target2 = target;

        View view;
        view = ViewFinder.findRequiredView(source, ViewIds.btnInputCode, "method 'inputCode'");
        this.view = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputCode();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        view.setOnClickListener(null);
        view = null;

        super.unbind();
    }
}
