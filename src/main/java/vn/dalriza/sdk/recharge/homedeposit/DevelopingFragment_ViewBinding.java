/*
 * Attaches a debounced click listener to the back view found in the source view, so a tap calls
 * DevelopingFragment.goBack(), and removes that listener in unbind().
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.view.View;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevelopingFragment_ViewBinding implements Unbinder {
    private DevelopingFragment target;

    private View goBackView;

    public DevelopingFragment_ViewBinding(DevelopingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, ViewIds.back, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listener stops the view calling into the fragment. A second unbind throws
        // because target is already null.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
