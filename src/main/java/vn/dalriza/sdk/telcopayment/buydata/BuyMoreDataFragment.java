/*
 * Shows data packages as a horizontal list, lets the user mark one, and passes that package to a
 * listener when the send button is tapped. setPackages wraps each AccountInfo in a BuyMoreItem and
 * clears any earlier choice. onItemClick marks only the tapped item and shows its address. send
 * forwards the chosen package only when both a choice and a listener exist. Views are bound in
 * onCreateView and the adapter is built in onViewCreated, so setPackages and onItemClick rely on
 * both having run, because they use description, infoLayout and adapter.
 */
package vn.dalriza.sdk.telcopayment.buydata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.AccountInfo;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.telcopayment.BuyMoreItem;
import vn.dalriza.sdk.view.GridSpacingDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class BuyMoreDataFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener {

    @BindView(R2.id.listBuy)
    RecyclerView listBuy;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.infoLayout)
    ViewGroup infoLayout;

    /**
     * Built over the same items list, so the in-place changes made by setPackages and onItemClick
     * are pushed back through updateDataSet.
     */
    private FlexibleAdapter adapter;
    private List<BuyMoreItem> items = new ArrayList<>();
    /**
     * AccountInfo of the last tapped item. It is null before any tap and is reset to null by
     * setPackages.
     */
    private AccountInfo selected;
    private Unbinder unbinder;
    /**
     * Public so the host can attach it. send() does nothing while it is null.
     */
    public OnPackageSelectedListener listener;

    private void setupViews() {
        adapter = new FlexibleAdapter(items, this);
        listBuy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        listBuy.setAdapter(adapter);

        // Half of the item_spacing dimension, truncated to whole pixels; e.g. 15.0 px gives 7.5,
        // cast to 7.
        int spacingInPixels =  (int) (getResources().getDimension(DimenIds.item_spacing) / 2);

        // A new decoration is added on each call, and setupViews runs once per onViewCreated.
        listBuy.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
    }

    @Override
    public boolean onItemClick(View view, int position) {

        // A null item returns false, so the click is not consumed and the selection stays
        // unchanged.
        BuyMoreItem item = (BuyMoreItem) adapter.getItem(position);

        if (item == null) {
            return false;
        }

        this.selected = item.detail;

        // Exactly one item ends up selected; e.g. a tap at position 2 of 4 leaves only items[2]
        // true.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position ? true : false;
        }

        // The second argument asks FlexibleAdapter to animate the change while it redraws the
        // selection state.
        adapter.updateDataSet(items, true);
        infoLayout.setVisibility(View.VISIBLE);
        description.setText(selected.address);
        return true;
    }

    public interface OnPackageSelectedListener {
        void onPackageSelected(AccountInfo account);
    }

    /**
     * Replaces the whole list and drops any earlier choice. The loop dereferences packages, so a
     * null list throws here.
     */
    public void setPackages(List<AccountInfo> packages) {
        items.clear();
        selected = null;
        description.setText("");
        for (AccountInfo pkg : packages) {
           // The label comes from the package name, and detail keeps the full AccountInfo so
           // onItemClick can recover it.
           BuyMoreItem item = new BuyMoreItem(pkg.name);
           item.detail = pkg;
           item.selected = false;
           items.add(item);
        }

        adapter.updateDataSet(items);
        // An empty list hides the info area. A non-empty one shows it with blank text until an
        // item is tapped.
        if (items.size() == 0) {
            this.infoLayout.setVisibility(View.GONE);
        } else {
            this.infoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragment_buy_more_data, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        // The null check covers a view that was destroyed before onCreateView bound it.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound in onCreateView, because setupViews configures listBuy.
        setupViews();
    }

    @OnClick(R2.id.send)
    void send() {
        // Both the selection and the listener are required, so a tap before choosing a package is
        // ignored.
        if (selected != null && listener != null) {
            listener.onPackageSelected(selected);
        }
    }
}
