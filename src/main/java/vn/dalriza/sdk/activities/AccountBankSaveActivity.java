/*
 * Shows a searchable list of saved beneficiaries passed in by the caller and returns the one the
 * user taps. onCreate reads the list from the launching intent, wraps each entry in a list item
 * and gives the items to a single-selection FlexibleAdapter. Typing in the search box filters that
 * adapter. A tap looks up the item at the tapped position, puts its beneficiary in a result intent
 * and finishes, so callers should start this screen for a result.
 */
package vn.dalriza.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import app.peltarix.model.Beneficiary;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.fragments.transfermoney.flexibleadapter.AccountBankTransferSaveItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

public class AccountBankSaveActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnUpdateListener {
    @BindView(R2.id.history_list)
    RecyclerView mHistoryLv;
    @BindView(R2.id.searchEdt)
    protected EditText mSearchEdt;
    /**
     * Raw type, so onItemClick casts the items it gets back to AccountBankTransferSaveItem.
     */
    private FlexibleAdapter adapter;
    /**
     * Backs the adapter; populateItems clears and refills it, then passes the same list to
     * updateDataSet.
     */
    private ArrayList<AccountBankTransferSaveItem> items = new ArrayList<>();
    private ArrayList<Beneficiary> transferInfos = new ArrayList<>();
    @OnClick(R2.id.back_button)
    void back() {
        hideKeyboard();
        onBackPressed();
    }
    @Override
    public void onUpdateEmptyView(int itemCount) {
        adapter.getMainItemCount();
    }
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filter the list only when the search term changed
            String term = s.toString();
            if (adapter.hasNewFilter(term)) {
                adapter.setFilter(term);
                // The argument is a delay in milliseconds, so the adapter filters 200 ms after the
                // term is set.
                adapter.filterItems(200L);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AttrIds.ATTR_B, AttrIds.ATTR_C);
        setContentView(ViewIds2.VIEW_H);
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle, or getExtras() returns null and this
        // line throws. The value under "DATA" is cast without a check to a list of Beneficiary. A
        // missing key leaves transferInfos null, which populateItems treats as an empty list.
        transferInfos = (ArrayList<Beneficiary>) getIntent().getExtras().get("DATA");
        adapter = new FlexibleAdapter<>(items);
        adapter.addListener(this); // FlexibleAdapter 5.1.0 tells its listeners from the constructor, before adapter is assigned
        // Single mode lets at most one row be selected at a time.
        adapter.setMode(SelectableAdapter.Mode.SINGLE);
        // Rows that stay visible after filtering move to their new positions instead of being
        // removed and re-added.
        adapter.setNotifyMoveOfFilteredItems(true);
        mHistoryLv.setLayoutManager(new SmoothScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mHistoryLv.setAdapter(adapter);
        // The watcher is attached only after the adapter exists, because afterTextChanged calls
        // into the adapter.
        mSearchEdt.addTextChangedListener(searchWatcher);
        populateItems();
    }
    private void populateItems() {
        // A null or empty list returns before items is cleared, which leaves the adapter with its
        // initial empty data.
        if(transferInfos == null || transferInfos.size() <= 0) {
            return;
        }
        items.clear();
        int itemCount = 0;
        if(transferInfos != null && transferInfos.size() > 0) {
            String id;
            for(int index = 0; index < transferInfos.size(); index++) {
                // Ids are the running index as text, so three beneficiaries become items "0", "1"
                // and "2" in list order.
                id = "" + itemCount;
                AccountBankTransferSaveItem item = new AccountBankTransferSaveItem(id, transferInfos.get(index), this);
                items.add(item);
                itemCount += 1;
            }
        }
        if(adapter != null) {
            adapter.updateDataSet(items);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // position refers to the adapter's current list, which may be filtered, so the item looked
        // up is the row the user saw.
        AccountBankTransferSaveItem item = (AccountBankTransferSaveItem) adapter.getItem(position);
        Beneficiary info = item.transferRecord;
        Intent intent = new Intent();
        // The caller reads the chosen beneficiary under this key from the RESULT_OK intent.
        // Returning true reports the click as handled.
        intent.putExtra("MY_BUILD_TRANSFER_INFO", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
