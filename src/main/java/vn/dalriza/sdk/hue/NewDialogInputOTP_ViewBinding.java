/*
 * Binds the dialog's @BindView fields to views found by id in the inflated layout, and attaches
 * click listeners that call cancel, conmmit, onViewClicked and reSend on the dialog. Each listener
 * is a DebouncingOnClickListener, which drops repeat clicks that arrive in the same frame. unbind
 * reverses all of this: it nulls every field, detaches the four listeners and marks the binder as
 * used up.
 */
package vn.dalriza.sdk.hue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chaos.view.PinView;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewDialogInputOTP_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private NewDialogInputOTP target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View btnCancelView;
    private View btnContinueView;
    private View tvHotLineView;
    private View tvResendView;

    public NewDialogInputOTP_ViewBinding(final NewDialogInputOTP target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field when the id is not in the
        // layout, so each listed view must exist.
        target.divider = Utils.findRequiredView(source, ViewIds.divider, "field 'divider'");
        view = Utils.findRequiredView(source, ViewIds.btnCancel, "field 'btnCancel' and method 'cancel'");
        // castView throws when the found view is not a TextView, which stops a layout mismatch at
        // bind time.
        target.btnCancel = Utils.castView(view, ViewIds.btnCancel, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnContinue, "field 'btnContinue' and method 'conmmit'");
        target.btnContinue = Utils.castView(view, ViewIds.btnContinue, "field 'btnContinue'", TextView.class);
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.conmmit();
            }
        });
        target.backCardContainer = Utils.findRequiredViewAsType(source, ViewIds.back_card_container, "field 'backCardContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, ViewIds.tvHotLine, "field 'tvHotLine' and method 'onViewClicked'");
        target.tvHotLine = Utils.castView(view, ViewIds.tvHotLine, "field 'tvHotLine'", TextView.class);
        tvHotLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewBottom = Utils.findRequiredViewAsType(source, ViewIds.view_bottom, "field 'viewBottom'", ViewGroup.class);
        target.edtOTP = Utils.findRequiredViewAsType(source, ViewIds.edt_OTP, "field 'edtOTP'", PinView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.tvResend, "field 'tvResend' and method 'reSend'");
        target.tvResend = Utils.castView(view, ViewIds.tvResend, "field 'tvResend'", TextView.class);
        tvResendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reSend();
            }
        });
    }

    @Override
    public void unbind() {
        NewDialogInputOTP target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divider = null;
        target.btnCancel = null;
        target.btnContinue = null;
        target.backCardContainer = null;
        target.tvHotLine = null;
        target.viewBottom = null;
        target.edtOTP = null;
        target.tvTitle = null;
        target.tvResend = null;

        // Removing the listeners stops the views from keeping a reference to the dialog after
        // unbind.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        tvHotLineView.setOnClickListener(null);
        tvHotLineView = null;
        tvResendView.setOnClickListener(null);
        tvResendView = null;
    }
}
