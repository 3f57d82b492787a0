/*
 * Connects InputParamFragment's four view fields and two click handlers to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by its ViewIds
 * id, casts it to the expected type, and sets debouncing click listeners that call validateFields
 * and qrCode. unbind clears the fields and listeners, and it can be called once.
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

public class InputParamFragment_ViewBinding implements Unbinder {
    private InputParamFragment target;

    private View viewSend;
    private View viewQrCode;

    public InputParamFragment_ViewBinding(final InputParamFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws with the quoted description if the view is missing or has
        // another type.
        target.edtName = Utils.findRequiredViewAsType(source, ViewIds.edtName, "field 'edtName'", MaterialEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.btnSend, "field 'btnSend' and method 'validateFields'");
        target.btnSend = Utils.castView(view, ViewIds.btnSend, "field 'btnSend'", Button.class);
        viewSend = view;
        // The debouncing listener ignores further clicks until a re-enable post runs on the main
        // thread, so a quick double tap calls validateFields once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validateFields();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnQrCode, "field 'btnQrCode' and method 'qrCode'");
        target.btnQrCode = Utils.castView(view, ViewIds.btnQrCode, "field 'btnQrCode'", TextView.class);
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrCode();
            }
        });

    }

    @Override
    public void unbind() {
        InputParamFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.tvTitle = null;
        target.btnSend = null;
        target.btnQrCode = null;

        viewSend.setOnClickListener(null);
        viewSend = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
    }
}
