/*
 * Full-screen dialog fragment listing the sale transactions of one SaleTransResponse in a
 * RecyclerView. onCreateView turns each transaction into an ItemBillDetailQR row and hands the
 * list to a FlexibleAdapter. A dismiss button closes it. show is skipped when a fragment tagged
 * with this class's simple name is already attached.
 */
package vn.dalriza.sdk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.model.ItemBillDetailQR;
import vn.dalriza.sdk.model.response.SaleTransResponse;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class DialogBillDetail extends DialogFragment {
    @BindView(R2.id.lvInfo)
    RecyclerView lvInfo;
    private FlexibleAdapter adapter;
    /**
     * Shared with the adapter; onCreateView appends rows to it.
     */
    private List<ItemBillDetailQR> items = new ArrayList<>();
    /**
     * Must be non-null, with a non-null transaction list, before onCreateView, or the loop throws
     * NullPointerException.
     */
    private SaleTransResponse billDetail;

    public DialogBillDetail(SaleTransResponse billDetail) {
        this.billDetail = billDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The frameless full-screen style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_bill_detail, null, false);
        ButterKnife.bind(this, view);
        // The second argument registers this fragment as the adapter's listener.
        adapter = new FlexibleAdapter<>(items, this);
        lvInfo.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext(), SmoothScrollLinearLayoutManager.VERTICAL, false));
        lvInfo.setAdapter(adapter);
        lvInfo.setHasFixedSize(true);

        for (SaleTransResponse.SaleTrans saleTran: billDetail.getLstSaleTrans() ) {
            items.add(new ItemBillDetailQR(saleTran.getSaleTransCode(), saleTran.getTransGroupName(),
                    saleTran.getSaleTransCode(), saleTran.getSaleTransDate(), saleTran.getAmount()));
        }

        // Pushes the filled list to the adapter so the rows appear.
        adapter.updateDataSet(items);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R2.id.btnDismiss)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The lookup uses the class's simple name, not the tag argument, so it stops a second copy
     * only when callers show it under that name.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Only show when no dialog with this tag is attached yet
        if(manager.findFragmentByTag(DialogBillDetail.class.getSimpleName()) == null) {
            super.show(manager, tag);
        }
    }
}
