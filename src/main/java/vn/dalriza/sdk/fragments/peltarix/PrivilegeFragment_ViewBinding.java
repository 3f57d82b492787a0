package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import y1.b_2;
import y1.c_2;

/**
 * Binds the fragment's nine views and its two click handlers, and undoes all of it in unbind.
 */
public class PrivilegeFragment_ViewBinding implements Unbinder {
    private PrivilegeFragment target;

    private View viewListContact;
    private View viewPayment;

    public PrivilegeFragment_ViewBinding(final PrivilegeFragment target, View source) {
        this.target = target;

        View view;
        target.edtPhoneNumber = c_2.c(source, ViewIds.edtPhoneNumber, "field 'edtPhoneNumber'", MaterialAutoCompleteTextView.class);
        target.tvAmount = c_2.c(source, ViewIds.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvPeltarixAmount = c_2.c(source, ViewIds.tv_peltarix_amount, "field 'tvPeltarixAmount'", TextView.class);
        target.tvDiscount = c_2.c(source, ViewIds.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvFee = c_2.c(source, ViewIds.tv_fee, "field 'tvFee'", TextView.class);
        target.tvTotalAmount = c_2.c(source, ViewIds.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.edtEditAmount = c_2.c(source, ViewIds.edt_edit_amount, "field 'edtEditAmount'", MaterialEditText.class);
        target.txtDetail = c_2.c(source, ViewIds.txt_detail, "field 'txtDetail'", TextView.class);
        target.tvAmountBalance = c_2.c(source, ViewIds.tv_amount_balance, "field 'tvAmountBalance'", TextView.class);
        // The contact-list and payment views are kept so their listeners can be detached in
        // unbind.
        view = c_2.b(source, ViewIds.list_contact, "method 'showListContact'");
        viewListContact = view;
        view.setOnClickListener(new b_2(){
            @Override
            public void b(View p_View){
                target.showListContact();
            }
        });

        view = c_2.b(source, ViewIds.btn_payment, "method 'onPayment'");
        viewPayment = view;
        view.setOnClickListener(new b_2(){
            @Override
            public void b(View p_View){
                target.onPayment();
            }
        });
    }

    /**
     * Clears every bound field and listener. A second call throws IllegalStateException, so
     * onDestroyView must unbind once per bind.
     */
    @Override
    public void unbind() {
        PrivilegeFragment target = this.target;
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
        viewListContact.setOnClickListener(null);
        viewListContact = null;
        viewPayment.setOnClickListener(null);
        viewPayment = null;

        }else {
        throw new IllegalStateException("Bindings already cleared.");
        }
        }
    }
