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

import y1.b_2;
import y1.c_2;

/**
 * Binds the views and click handlers of TransferMobileFragment. A binding serves one fragment:
 * unbind releases it once, and a second call throws.
 */
public class TransferMobileFragment_ViewBinding implements Unbinder {
    private TransferMobileFragment target;

    private View resetView;
    private View btnCheckView;
    private View btnSendView;

    public TransferMobileFragment_ViewBinding(final TransferMobileFragment target, View source) {
        this.target = target;

        View view;
        target.edtPhone = c_2.c(source, ViewIds.edt_phone, "field 'edtPhone'", MaterialAutoCompleteTextView.class);
        target.edtAmount = c_2.c(source, ViewIds.edt_amount, "field 'edtAmount'", MaterialAutoCompleteTextView.class);
        target.edtContent = c_2.c(source, ViewIds.edt_content, "field 'edtContent'", MaterialEditText.class);
        target.tvMoneySub = c_2.c(source, ViewIds.tv_money_sub, "field 'tvMoneySub'", TextView.class);
        target.tvError = c_2.c(source, ViewIds.tv_error, "field 'tvError'", TextView.class);
        target.swipeRefreshLayout = c_2.c(source, ViewIds.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loInputAmount = c_2.b(source, ViewIds.lo_input_amount, "field 'loInputAmount'");
        target.loInputName = c_2.b(source, ViewIds.lo_input_name, "field 'loInputName'");
        target.tvMobile = c_2.c(source, ViewIds.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvName = c_2.c(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
        target.tvBankName = c_2.c(source, ViewIds.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.ivBank = c_2.c(source, ViewIds.iv_bank, "field 'ivBank'", ImageView.class);
        target.mLayoutParrent = c_2.b(source, ViewIds.layout_parent, "field 'mLayoutParrent'");

        // The view is fetched untyped so that it can be cast into btnCheck and also receive the
        // click listener. It is kept in btnCheckView so unbind can detach the listener.
        view = c_2.b(source, ViewIds.btn_check, "field 'btnCheck' and method 'checkBank'");
        target.btnCheck = c_2.a(view, ViewIds.btn_check, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        // The anonymous listeners capture target, which is why that parameter is final.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.checkBank();
            }
        });

        view = c_2.b(source, ViewIds.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = c_2.a(view, ViewIds.btn_send, "field 'btnSend'", Button.class);
        btnSendView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.send();
            }
        });

        // The reset button has no fragment field. It is kept only so unbind can clear its
        // listener.
        view = c_2.b(source, ViewIds.btn_reset, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.reset();
            }
        });
    }

    @Override
    public void unbind() {
        TransferMobileFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so any later unbind call fails at the null check.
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

        // The listeners hold the fragment through the captured target. Clearing them lets the
        // views stop keeping the fragment reachable.
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        resetView.setOnClickListener(null);
        resetView = null;

    }
}
