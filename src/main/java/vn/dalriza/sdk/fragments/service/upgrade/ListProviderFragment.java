/*
 * Lists TransactionRecord providers in a searchable RecyclerView and reports the one the user
 * taps. Each record is wrapped in an ItemProviderAdapter row whose id is its list index, and the
 * rows in itemAdapters feed a FlexibleAdapter built in onCreateView. Text typed in the search box
 * becomes the adapter's filter, which runs each row's filter method. Providers given before the
 * view exists are only stored; providers given afterwards rebuild the rows and swap them into the
 * adapter. A tap passes the chosen record to the ProviderSelectListener and then calls back().
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.TransactionRecord;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ListProviderFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener {

    @BindView(3953)
    View loading;

    @BindView(4152)
    MaterialEditText searchBox;

    @BindView(3446)
    LinearLayout btn_get_my_location;

    @BindView(3850)
    RecyclerView rcvProvider;

    /**
     * Null until setupRecyclerView runs in onCreateView. setProviders checks it to tell whether
     * rows can be pushed yet.
     */
    private FlexibleAdapter adapter;
    private List<ItemProviderAdapter> itemAdapters = new ArrayList<>();
    private ProviderSelectListener selectListener;


    private List<TransactionRecord> providers = new ArrayList<>();

    private void initControl() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newFilter = editable.toString();
                // Only text that differs from the current filter triggers filterItems, which runs
                // each row's filter.
                if (adapter.hasNewFilter(newFilter)) {
                    adapter.setFilter(newFilter);
                    adapter.filterItems();
                }
            }
        });
    }

    private void setupRecyclerView() {

        // Turns on options menu callbacks so that onPrepareOptionsMenu can hide the toolbar
        // actions.
        setHasOptionsMenu(true);

        this.itemAdapters.clear();
        // A null or empty providers list leaves the adapter with no rows until setProviders
        // supplies some.
        if (this.providers != null && this.providers.size() > 0) {
            for (int i = 0; i < this.providers.size(); i++) {
                // The index becomes the row id, so ids run "0", "1", "2" and so on in list order.
                ItemProviderAdapter viewAll = new ItemProviderAdapter("" + i,  this.providers.get(i));
                this.itemAdapters.add(viewAll);
            }

        }

        adapter  = new FlexibleAdapter(itemAdapters, this);

        // With this set, filtering notifies rows moving to new positions instead of only removing
        // and inserting them.
        adapter.setNotifyMoveOfFilteredItems(true)
                .expandItemsAtStartUp();

        rcvProvider.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rcvProvider.setAdapter(adapter);

        btn_get_my_location.setVisibility(View.GONE);

    }

    @Override
    public boolean onItemClick(View view, int position) {
        DeletableItem item = (DeletableItem) adapter.getItem(position);
        if ( item instanceof ItemProviderAdapter) {
            ItemProviderAdapter providerItem = (ItemProviderAdapter) item;
            // With no listener set, the tap is ignored and the fragment stays open.
            if (this.selectListener != null) {
                this.selectListener.onProviderSelected(providerItem.getProvider());
                back();
            }
        }
        // Returning false tells FlexibleAdapter not to activate the clicked item view.
        return false;
    }


    /**
     * The list must not be null once the adapter exists, because its size is read directly.
     */
    public void setProviders(List<TransactionRecord> providers) {
        this.providers = providers;
        if (adapter != null) {
            this.itemAdapters.clear();
            for (int i = 0; i < providers.size(); i++) {
                ItemProviderAdapter viewAll = new ItemProviderAdapter("" + i,  providers.get(i));
                this.itemAdapters.add(viewAll);
            }
            // A copy is passed so the adapter does not hold the same list that the next call
            // clears and refills.
            adapter.updateDataSet(new ArrayList<>(this.itemAdapters));
        }
    }

    public void setSelectListener(ProviderSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.LAYOUT_LIST_PROVIDER, container, false);
        ButterKnife.bind(this, rootView);
        this.setupRecyclerView();
        this.initControl();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All four items must exist in the menu and the host activity must be a BaseActivity.
        // Otherwise a NullPointerException or ClassCastException is thrown.
        MenuItem menuItem1 = menu.findItem(ViewIds.TOOLBAR_ACTION_PRIMARY);
        MenuItem menuItem2 = menu.findItem(ViewIds.TOOLBAR_ACTION_SECONDARY);
        MenuItem menuItem3 = menu.findItem(ViewIds.TOOLBAR_ACTION_TERTIARY);
        menuItem1.setVisible(false);
        menuItem2.setVisible(false);
        menuItem3.setVisible(false);
        menu.findItem(ViewIds.TOOLBAR_ACTION_EXTRA).setVisible(false);
        ((BaseActivity) getActivity()).setActionBarTitle("Tiền nước");
    }

    public interface ProviderSelectListener {
        /**
         * Receives the record of the tapped row. This can be null if the row was built from a null
         * list entry.
         */
        void onProviderSelected(TransactionRecord provider);
    }
}
