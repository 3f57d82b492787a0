/*
 * Binds the dialog fragment's annotated fields to views in an inflated layout and wires its two
 * click handlers. The constructor looks up each required view, assigns it to the target and
 * attaches listeners that call validateFields and qrCode. unbind reverses this once, nulling the
 * fields and detaching the listeners.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class InputParamDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private InputParamDialogFragment target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View view2;
    private View view3;

    public InputParamDialogFragment_ViewBinding(final InputParamDialogFragment target, View source) {
        this.target = target;

        // Required lookups fail when the view is missing from the layout or has the wrong type,
        // instead of leaving the field null.
        target.edtName = Utils.findRequiredViewAsType(source, ViewIds.edtName, "field 'edtName'", MaterialEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, ViewIds.btnSend, "field 'btnSend' and method 'validateFields'");
        target.btnSend = Utils.castView(view, ViewIds.btnSend, "field 'btnSend'", Button.class);
        view2 = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks, so one tap starts one
        // validation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.validateFields();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnQrCode, "field 'btnQrCode' and method 'qrCode'");
        target.btnQrCode = Utils.castView(view, ViewIds.btnQrCode, "field 'btnQrCode'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.qrCode();
            }
        });
    }

    @Override
    public void unbind() {
        InputParamDialogFragment target = this.target;
        // A second call throws, since the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.tvTitle = null;
        target.btnSend = null;
        target.btnQrCode = null;

        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
