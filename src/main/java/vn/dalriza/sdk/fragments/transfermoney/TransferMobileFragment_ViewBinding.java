/*
 * Connects TransferMobileFragment to its inflated layout with ButterKnife helpers. The constructor
 * finds each required view by id in source, casts it and stores it in a fragment field. It then
 * attaches debounced click listeners that call checkBank, send and reset on the fragment. The
 * three clicked views are kept here so that unbind can detach their listeners after it has nulled
 * the fragment's fields. The binding must be built after the layout exists, and unbind may run
 * only once for each binding.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransferMobileFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already used up.
     */
    private TransferMobileFragment target;

    /**
     * Kept only so its click listener can be removed later; the reset button has no matching
     * fragment field.
     */
    private View resetView;
    private View btnCheckView;
    private View btnSendView;

    public TransferMobileFragment_ViewBinding(final TransferMobileFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing or the view has a different type.
        target.edtPhone = Utils.findRequiredViewAsType(source, ViewIds.edt_phone, "field 'edtPhone'", MaterialAutoCompleteTextView.class);
        target.edtAmount = Utils.findRequiredViewAsType(source, ViewIds.edt_amount, "field 'edtAmount'", MaterialAutoCompleteTextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, ViewIds.edt_content, "field 'edtContent'", MaterialEditText.class);
        target.tvMoneySub = Utils.findRequiredViewAsType(source, ViewIds.tv_money_sub, "field 'tvMoneySub'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, ViewIds.tv_error, "field 'tvError'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // These two are stored as plain View, with no cast.
        target.loInputAmount = Utils.findRequiredView(source, ViewIds.lo_input_amount, "field 'loInputAmount'");
        target.loInputName = Utils.findRequiredView(source, ViewIds.lo_input_name, "field 'loInputName'");
        target.tvMobile = Utils.findRequiredViewAsType(source, ViewIds.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, ViewIds.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, ViewIds.iv_bank, "field 'ivBank'", ImageView.class);
        target.mLayoutParrent = Utils.findRequiredView(source, ViewIds.layout_parent, "field 'mLayoutParrent'");

        // A single lookup serves both the field and the listener: the same view is cast into
        // btnCheck and also kept in btnCheckView.
        view = Utils.findRequiredView(source, ViewIds.btn_check, "field 'btnCheck' and method 'checkBank'");
        target.btnCheck = Utils.castView(view, ViewIds.btn_check, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it, so a quick double tap runs checkBank only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.checkBank();
            }
        });

        view = Utils.findRequiredView(source, ViewIds.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = Utils.castView(view, ViewIds.btn_send, "field 'btnSend'", Button.class);
        btnSendView = view;
        // The same debounce applies to send, so a double tap does not submit the transfer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.send();
            }
        });

        view = Utils.findRequiredView(source, ViewIds.btn_reset, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reset();
            }
        });
    }

    @Override
    public void unbind() {
        TransferMobileFragment target = this.target;

        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Set to null first, so the guard above rejects any later call.
        this.target = null;

        target.edtPhone = null;
        target.edtAmount = null;
        target.edtContent = null;
        target.tvMoneySub = null;
        target.tvError = null;
        target.swipeRefreshLayout = null;
        target.loInputAmount = null;
        target.loInputName = null;
        target.tvMobile = null;
        target.tvName = null;
        target.tvBankName = null;
        target.ivBank = null;
        target.mLayoutParrent = null;
        target.btnCheck = null;
        target.btnSend = null;

        // The listeners are removed so these views no longer hold the anonymous classes that
        // reference the fragment.
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        resetView.setOnClickListener(null);
        resetView = null;

    }
}
