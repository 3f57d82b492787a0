/*
 * Connects RegisterStep3Fragment's fields and click handling to views found under the fragment's
 * root. The constructor looks up each required view, stores it in the fragment, and sends clicks
 * on the clear icon, resend text and confirm button to onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fragment's fields and detaching the listeners. It may run
 * only once per instance.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStep3Fragment_ViewBinding implements Unbinder {
    private RegisterStep3Fragment target;

    /**
     * Held only so unbind can detach the click listeners. The confirm button has no field in the
     * fragment and is referenced only here.
     */
    private View icClearOtpView;
    private View tvResendView;
    private View confirmView;

    public RegisterStep3Fragment_ViewBinding(RegisterStep3Fragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception that ButterKnife's Utils throws when the
        // view is missing or has the wrong type.
        target.edtOtp = Utils.findRequiredViewAsType(source, ViewIds.edtOtp, "field 'edtOtp'", EditText.class);
        view = Utils.findRequiredView(source, ViewIds.icClearOtp, "field 'icClearOtp' and method 'onViewClicked'");
        target.icClearOtp = Utils.castView(view, ViewIds.icClearOtp, "field 'icClearOtp'", ImageView.class);

        this.icClearOtpView = view;
        // The debouncing listener drops clicks that arrive in quick succession, which keeps a
        // double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvIntro = Utils.findRequiredViewAsType(source, ViewIds.tvIntro, "field 'tvIntro'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.tvResend, "field 'tvResend' and method 'onViewClicked'");
        target.tvResend = Utils.castView(view, ViewIds.tvResend, "field 'tvResend'", TextView.class);

        this.tvResendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        this.confirmView = Utils.findRequiredView(source, ViewIds.btnConfirm, "method 'onViewClicked'");

        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStep3Fragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.edtOtp = null;
        target.icClearOtp = null;
        target.tvIntro = null;
        target.tvResend = null;

        // Removing the listeners drops their references to the fragment, since the cached views
        // outlive this binding.
        this.icClearOtpView.setOnClickListener(null);
        this.icClearOtpView = null;

        this.tvResendView.setOnClickListener(null);
        this.tvResendView = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
