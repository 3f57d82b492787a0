/*
 * Binds RechargeFragment's view fields and click handlers to the inflated layout, and undoes this
 * on unbind. The constructor looks up each required view by id and casts it to the field's type.
 * Clicks on the eye icon and the continue button go through debouncing listeners to
 * toggleShowMoney and process. It keeps those two views so unbind can detach their listeners after
 * nulling the fragment's fields.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeFragment_ViewBinding implements Unbinder {
    private RechargeFragment target;

    private View viewIvViewMoney;
    private View viewBtnContinue;

    /**
     * findRequiredView fails with an error naming the field when an id is missing, so the layout
     * must contain all six ids.
     */
    public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
        this.target = target;

        View view;
        target.tvBalance = Utils.findRequiredViewAsType(source, ViewIds.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.iv_view_money, "field 'ivViewMoney' and method 'toggleShowMoney'");
        target.ivViewMoney = Utils.castView(view, ViewIds.iv_view_money, "field 'ivViewMoney'", ImageView.class);
        viewIvViewMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleShowMoney();
            }
        });
        target.metAmount = Utils.findRequiredViewAsType(source, ViewIds.met_amount, "field 'metAmount'", MaterialEditText.class);
        target.listQuickAmount = Utils.findRequiredViewAsType(source, ViewIds.rv_list, "field 'listQuickAmount'", RecyclerView.class);
        view = Utils.findRequiredView(source, ViewIds.btn_continue, "field 'btnContinue' and method 'process'");
        target.btnContinue = view;
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.process();
            }
        });
        target.warning = Utils.findRequiredViewAsType(source, ViewIds.tv_warning, "field 'warning'", TextView.class);
    }

    /**
     * A second call throws because target is cleared on the first. Removing the click listeners
     * stops the views from calling into the fragment.
     */
    @Override
    public void unbind() {
        RechargeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.ivViewMoney = null;
        target.metAmount = null;
        target.listQuickAmount = null;
        target.btnContinue = null;
        target.warning = null;

        viewIvViewMoney.setOnClickListener(null);
        viewIvViewMoney = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
