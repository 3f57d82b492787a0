/*
 * Lets the user pick a provider from a list grouped under north, central and south region headers.
 * onCreateView binds the views and calls setupViews, which builds the FlexibleAdapter over the
 * shared providers list and then calls fetchProviders. fetchProviders either downloads the JSON
 * list or reads the cached copy, and loadProviders parses it into header and child items. Tapping
 * a provider item hands its record to the ProviderSelectListener and pops the top back stack
 * entry. The options menu shows a search view whose text filters the adapter.
 */
package vn.dalriza.sdk.fragments.service;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.TransactionRecord;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.fragments.service.flexibleadapter.ProviderItem;
import vn.dalriza.sdk.fragments.service.flexibleadapter.ProviderTitleItem;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.response.SingleValueResponse;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ListProviderPaymentFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener {

    @BindView(ViewIds.rcv_provider)
    RecyclerView rcvProvider;
    @BindView(ViewIds.loading)
    View loading;

    /**
     * Created in setupViews; loadProviders and the search filter both use it, so setupViews must
     * run before either of them.
     */
    private FlexibleAdapter adapter;
    /**
     * The same list instance is given to the adapter and is cleared and refilled by loadProviders.
     */
    private List<AbstractFlexibleItem> providers = new ArrayList<AbstractFlexibleItem>();
    private ProviderSelectListener listener;

    private void initControl() {

    }

    // Groups the providers from the JSON list under the north, central and south region headers
    private void loadProviders(String s) {
        // Clearing first means a repeat call replaces the three headers instead of adding a second
        // set.
        providers.clear();
        ProviderTitleItem headerNorth = new ProviderTitleItem("MB");
        headerNorth.setTitle("Miền Bắc");
        ProviderTitleItem headerCentern = new ProviderTitleItem("MT");
        headerCentern.setTitle("Miền Trung");
        ProviderTitleItem headerSouth = new ProviderTitleItem("MN");
        headerSouth.setTitle("Miền Nam");
        // With an empty string the three headers are still added, each with no children.
        if (!Toolbox.isEmpty(s)) {
            Gson gson = new Gson();
            // Expects a JSON array of records whose name field carries the region label used for
            // grouping below.
            TransactionRecord[] waterProviders = gson.fromJson(s,
                    TransactionRecord[].class);
            if (waterProviders.length > 0) {
                for (TransactionRecord provider : waterProviders) {
                    // A record whose name matches none of the three region labels gets no item and
                    // is left out of the list.
                    if ("Miền Bắc".equals(provider.name)) {
                        ProviderItem item = new ProviderItem(provider.code);
                        item.setProvider(provider);
                        headerNorth.addSubItem(item);
                    } else if ("Miền Trung".equals(provider.name)) {
                        ProviderItem item = new ProviderItem(provider.code);
                        item.setProvider(provider);
                        headerCentern.addSubItem(item);
                    } else if ("Miền Nam".equals(provider.name)) {
                        ProviderItem item = new ProviderItem(provider.code);
                        item.setProvider(provider);
                        headerSouth.addSubItem(item);
                    }
                }
            }
        }
        // Headers are always added in the order north, central, south, whatever order the records
        // arrive in.
        providers.add(headerNorth);
        providers.add(headerCentern);
        providers.add(headerSouth);
        // updateDataSet swaps in the rebuilt list, so the adapter redraws the headers and their
        // sub items.
        adapter.updateDataSet(providers);
    }

    // Downloads the provider list when an update is flagged, otherwise uses the cached copy
    private void fetchProviders() {
        // The update flag is cleared only inside onSuccess, so if the request does not succeed the
        // flag stays set and the next fetch downloads again.
        if (PrefsStore.isUpdateWaterSupplier()) {
            API.getListWater(new RequestCallback<SingleValueResponse>() {
                @Override
                public void onSuccess(SingleValueResponse value) {
                    String providerStr = value.value;
                    // The downloaded string is cached before parsing, so the else branch can reuse
                    // it on a later opening.
                    PrefsStore.setWaterProviders(providerStr);
                    PrefsStore.setUpdateWaterSupplier(false);
                    loadProviders(providerStr);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // The loading view is shown in onStart and hidden here.
                    hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }
            });
        } else {
            // With no cached string nothing is loaded, and the list stays empty with no headers.
            final String providerStr = PrefsStore.getWaterProviders();
            if (!Toolbox.isEmpty(providerStr)) {
                loadProviders(providerStr);
            }
            hideLoading();
        }
    }

    private void setupViews() {
        setHasOptionsMenu(true);
        adapter = new FlexibleAdapter(providers, this);
        // Headers and their sub items are shown expanded as soon as data arrives.
        adapter.setDisplayHeadersAtStartUp(true).expandItemsAtStartUp();
        rcvProvider.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity(), SmoothScrollLinearLayoutManager.VERTICAL, false));
        rcvProvider.setAdapter(adapter);
        // Fetching comes last, so the adapter and layout manager exist before loadProviders
        // updates the data set.
        fetchProviders();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The cast assumes every adapter item is a DeletableItem, header rows included.
        DeletableItem item = (DeletableItem) adapter.getItem(position);
        if (item instanceof ProviderItem) {
            if (listener != null) {
                listener.onProviderSelected(((ProviderItem) item).getProvider());
                // Return to the previous screen after a provider is chosen
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    ((MainFragmentActivity) getActivity()).updateToolbar(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
                    // Passes the id of the top entry, found at index count minus one, e.g. 2 when
                    // three entries exist.
                    getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
        // Returning false leaves the clicked item's selection state unchanged in FlexibleAdapter.
        return false;
    }

    public void setListener(ProviderSelectListener listener) {
        this.listener = listener;
    }

    public void hideLoading() {
        // Also called from the request callback, so loading must be bound before fetchProviders
        // runs.
        loading.setVisibility(View.GONE);
    }
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ViewIds2.fragment_list_provider_payment, container, false);
        // Binding must come before setupViews, which uses rcvProvider directly and uses loading
        // through fetchProviders.
        ButterKnife.bind(this, v);
        setupViews();
        initControl();

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The four findItem results are used without null checks, so the menu must define all four
        // ids.
        MenuItem subItem = menu.findItem(ViewIds.menu_sub);
        MenuItem searchItem = menu.findItem(ViewIds.menu_search);
        subItem.setVisible(false);
        searchItem.setVisible(false);

        MenuItem deleteItem = menu.findItem(ViewIds.menu_delete);
        deleteItem.setVisible(false);

        MenuItem list = menu.findItem(ViewIds.menu_list);
        list.setVisible(true);
        final SearchView listView = (SearchView) list.getActionView();
        // Lets the expanded search view fill the whole toolbar width.
        listView.setMaxWidth(Integer.MAX_VALUE);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) listView.findViewById(ViewIds.search_src_text);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setHintTextColor(getResources().getColor(ColorIds.hint_search));
        Toolbox.setCursorDrawableColor(searchTextView, Color.WHITE);
        listView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is handled like a text change, so pressing enter filters with the same
                // text.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // hasNewFilter skips the work when the text equals the current filter, and
                // filterItems applies the filter after a 200 ms delay.
                if (adapter.hasNewFilter(newText)) {
                    adapter.setFilter(newText);
                    adapter.filterItems(200L);
                }
                // Returning true marks the query as handled.
                return true;
            }
        });
        ((BaseActivity) getActivity()).setActionBarTitle("Chọn nhà cung cấp");
    }

    /**
     * Receives the record of the tapped provider item.
     */
    public interface ProviderSelectListener {
        void onProviderSelected(TransactionRecord provider);
    }
}
