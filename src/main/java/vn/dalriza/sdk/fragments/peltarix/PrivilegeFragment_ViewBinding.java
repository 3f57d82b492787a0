/*
 * Binds the PrivilegeFragment's nine view fields to the views with matching ids in the inflated
 * layout, and routes clicks on the contact-list and payment views to showListContact and
 * onPayment. unbind nulls those fields, removes both click listeners and may run only once per
 * binding.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivilegeFragment_ViewBinding implements Unbinder {
    private PrivilegeFragment target;

    private View viewListContact;
    private View viewPayment;

    public PrivilegeFragment_ViewBinding(final PrivilegeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or has another type, naming the
        // quoted field in the message, so a layout change fails at bind time rather than later.
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, ViewIds.edtPhoneNumber, "field 'edtPhoneNumber'", MaterialAutoCompleteTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvPeltarixAmount = Utils.findRequiredViewAsType(source, ViewIds.tv_peltarix_amount, "field 'tvPeltarixAmount'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, ViewIds.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, ViewIds.tv_fee, "field 'tvFee'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, ViewIds.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.edtEditAmount = Utils.findRequiredViewAsType(source, ViewIds.edt_edit_amount, "field 'edtEditAmount'", MaterialEditText.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, ViewIds.txt_detail, "field 'txtDetail'", TextView.class);
        target.tvAmountBalance = Utils.findRequiredViewAsType(source, ViewIds.tv_amount_balance, "field 'tvAmountBalance'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.list_contact, "method 'showListContact'");
        viewListContact = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled on the main thread, on top of onPayment's own one-second guard.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_View){
                target.showListContact();
            }
        });

        view = Utils.findRequiredView(source, ViewIds.btn_payment, "method 'onPayment'");
        viewPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_View){
                target.onPayment();
            }
        });
    }

    @Override
    public void unbind() {
        PrivilegeFragment target = this.target;
        // The target is cleared first so a second unbind finds it null and throws instead of
        // dereferencing released views.
        if (target != null){
        this.target = null;

        target.edtPhoneNumber = null;
        target.tvAmount = null;
        target.tvPeltarixAmount = null;
        target.tvDiscount = null;
        target.tvFee = null;
        target.tvTotalAmount = null;
        target.edtEditAmount = null;
        target.txtDetail = null;
        target.tvAmountBalance = null;
        // Removing the listeners drops the references to the fragment held by the anonymous
        // classes.
        viewListContact.setOnClickListener(null);
        viewListContact = null;
        viewPayment.setOnClickListener(null);
        viewPayment = null;

        }else {
        throw new IllegalStateException("Bindings already cleared.");
        }
        }
    }
