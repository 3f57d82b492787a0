/*
 * Full-screen list of linked money sources, used for withdrawal to a bank. newInstance stores the
 * list and the listener in fields. onCreateView binds the views, builds one ItemEbanking per
 * source and installs a touch listener that reports the tapped source's bankCode. Unlike
 * DialogListBank, a tap does not close the screen. The options menu is turned on so that
 * onPrepareOptionsMenu can set the action bar title.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.OnItemClickListener;
import vn.dalriza.sdk.view.RecyclerTouchListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FragmentListBankWithdrawal extends BaseFragment2 {

    @BindView(4100)
    RecyclerView rcvListBank;


    Unbinder binder;
    private ArrayList<ItemEbanking> bankItems = new ArrayList<>();
    private ArrayList<MoneySource> moneySources = new ArrayList<>();
    private FlexibleAdapter adapter;
    private BankSelectListener listener;

    private void initControl() {
        rcvListBank.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rcvListBank, new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // The index maps straight into moneySources because the rows were built from it in
                // the same order.
                if (listener != null)
                    listener.onBankSelected(moneySources.get(pos).bankCode);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        }));
    }

    private void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rcvListBank.setLayoutManager(llm);
        rcvListBank.setHasFixedSize(true);
        rcvListBank.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(),
                1, 1, getContext().getResources().getColor(ColorIds.colorDivider)));

        // Clearing the list first means that recreating the view after onDestroyView rebuilds the
        // rows instead of adding duplicates.
        bankItems.clear();
        if (moneySources.size() > 0) {
            for (int i = 0; i < moneySources.size(); i++) {
                ItemEbanking itemEbanking = new ItemEbanking("" + i);
                itemEbanking.setMoneySource(moneySources.get(i));
                bankItems.add(itemEbanking);
            }
        }

        adapter = new FlexibleAdapter<>(bankItems);
        rcvListBank.setAdapter(adapter);
        // Without this call, onPrepareOptionsMenu would not run and the title below would never be
        // set.
        setHasOptionsMenu(true);
    }

    /**
     * The arguments Bundle is left empty; the list and the listener are held only in fields of
     * this instance.
     */
    public static FragmentListBankWithdrawal newInstance(ArrayList<MoneySource> items, BankSelectListener listener) {
        Bundle args = new Bundle();
        FragmentListBankWithdrawal fragment = new FragmentListBankWithdrawal();
        fragment.setArguments(args);
        fragment.moneySources = items;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentListBankWithdrawal, container, false);
        binder = ButterKnife.bind(this, view);
        initView();
        initControl();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls rcvListBank, so nothing may touch the list after this point.
        binder.unbind();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setActionBarTitle("Rút về ngân hàng liên kết");
    }

    public interface BankSelectListener {
        void onBankSelected(String link);
    }
}
