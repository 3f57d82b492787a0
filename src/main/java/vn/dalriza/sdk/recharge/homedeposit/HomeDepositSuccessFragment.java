/*
 * Shows the confirmation screen after a home deposit request, listing the amount, the fee and
 * their total. The caller passes in the response, address and amount through the setters before
 * the view exists. onViewCreated then runs setupContent, which fills the header texts and builds
 * the rows of the RecyclerView. onResume and onPause switch the host toolbar's navigation icon
 * while this screen is in front. The ButterKnife binder from onCreateView is released in
 * onDestroyView.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.GridSpacingDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeDepositSuccessFragment extends BaseFragment2 {
    @BindView(4111)
    RecyclerView recyclerView;
    @BindView(4234)
    TextView time;
    @BindView(3370)
    TextView amount;
    @BindView(3552)
    TextView detail;

    private FlexibleAdapter adapter;
    private Unbinder binder;

    private DepositResponse depositResponse;
    private String amountValue = "";
    private String address= "";

    private List<HomeDepositInfoItem> items = new ArrayList<>();


    private void setupContent() {
        // Formatting "%s" into the template leaves a literal "%s" in the result, so strDetail is
        // still a template, filled with the address at the detail line; an address "X" gives "Địa
        // chỉ X".
        final String strDetail = String.format("Địa chỉ %s", "%s");

        // The time shown is the device clock when the view is built, not a time taken from
        // depositResponse.
        time.setText(Toolbox.getTimeNow("HH:mm dd/MM/yyyy"));

        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        ssb.appendWithSpace("Số tiền: ");
        // Only the formatted number is enlarged 1.2x and coloured; the label before it and the
        // "VND" after it stay plain.
        ssb.appendWithSpace(Toolbox.formatMoney(amountValue), new RelativeSizeSpan(1.2f), new ForegroundColorSpan(getResources().getColor(ColorIds.colorAmount)));
        ssb.append("VND");

        amount.setText(ssb.build());

        detail.setText(String.format(strDetail, address));

        // The fragment instance keeps its fields when its view is recreated, so without clearing,
        // a second onViewCreated would add the rows again.
        items.clear();

        HomeDepositInfoItem item = new HomeDepositInfoItem("Amount");
        item.setTitle("Số tiền:");
        item.setValue(Toolbox.formatMoney(amountValue) + " VND");
        items.add(item);

        item = new HomeDepositInfoItem("Fee");
        item.setTitle("Phí giao dịch:");
        // depositResponse must be set before the view is created, because its fee is read here.
        item.setValue(Toolbox.formatMoney(depositResponse.fee) + " VND");
        items.add(item);

        // The total needs both strings as longs; amount "100000" and fee "5000" give 105000. If
        // either fails to parse, for example the default empty amount, the exception is caught and
        // only the amount and fee rows are shown.
        try {
            item = new HomeDepositInfoItem("Total");
            item.setTitle("Tổng tiền:");
            item.setValue(Toolbox.formatMoney(Long.parseLong(amountValue) + Long.parseLong(depositResponse.fee)) + " VND");
            // Only the total row is marked compact.
            item.setCompact(true);
            items.add(item);
        } catch (Exception e){
            e.printStackTrace();
        }

        adapter = new FlexibleAdapter<>(items);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new GridSpacingDecoration(0, 0, (int) getResources().getDimension(DimenIds.listItemSpacing), 0));
        recyclerView.setAdapter(adapter);
    }

    /**
     * These three setters only store fields and nothing is saved to a Bundle, so they must be
     * called before onViewCreated runs setupContent.
     */
    public void setDepositResponse(DepositResponse depositResponse) {
        this.depositResponse = depositResponse;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentHomeDepositSuccess, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields. setupContent must therefore not run after this
        // point.
        binder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // This restores the default icon, undoing the success icon set in onResume. The host
        // activity must be a BaseActivity for the cast to succeed.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).toolbar.setNavigationIcon(DrawableIds.icNavigationDefault);
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The title is reapplied each time the options menu is prepared, not once at creation.
        setTitle("Gửi yêu cầu thành công");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).toolbar.setNavigationIcon(DrawableIds.icNavigationSuccess);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }
}
