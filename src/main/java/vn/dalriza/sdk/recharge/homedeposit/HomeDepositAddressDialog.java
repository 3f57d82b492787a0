/*
 * A dialog for picking one address level at a time (city, district or village) from a searchable
 * list of BranchLocation entries. The caller sets level, a SelectionListener and the entries.
 * onViewCreated builds the list and search box through setupViews, then calls onViewReady so the
 * caller can supply entries. Typing filters rows through SuggestionItem.filter. Tapping a row
 * reports it with onSelected and dismisses the dialog, while back dismisses it and, below city
 * level, reports onBack. show adds the dialog only if none is already registered under the
 * class-name tag.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.BranchLocation;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.recharge.flexibleadapter.SuggestionItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeDepositAddressDialog extends DialogFragment implements FlexibleAdapter.OnItemClickListener {
    @BindView(3852)
    RecyclerView rcvSuggestion;

    @BindView(3620)
    MaterialEditText edtSearch;

    @BindView(4235)
    TextView title;

    @BindView(3424)
    ImageView back;

    private Unbinder unbinder;

    /**
     * List owned by the dialog and handed to the adapter; setSuggestions refills it in place, so
     * entries stored before the view exists appear once setupViews wraps the list.
     */
    private List<SuggestionItem> suggestions = new ArrayList<>();

    private FlexibleAdapter adapter;

    public interface SelectionListener {
        void onSelected(BranchLocation location, AddressLevel addressLevel);

        void onBack(AddressLevel addressLevel);

        void onViewReady(HomeDepositAddressDialog dialog, AddressLevel addressLevel);
    }

    public enum AddressLevel {
        CITY,
        DISTRICT,
        VILLAGE
    }

    /**
     * Read in setupViews for the heading and back-icon visibility, and passed to every listener
     * callback; it must be set before the view is created for the heading to match.
     */
    public AddressLevel level = AddressLevel.CITY;

    @Override
    public boolean onItemClick(View view, int position) {
        // The cast assumes every row is a SuggestionItem. The dialog is dismissed and true is
        // returned even when the item is null or no listener is set.
        SuggestionItem item = (SuggestionItem) adapter.getItem(position);
        if (item != null) {
            if (listener != null)
                listener.onSelected(item.suggestion, level);
        }

        this.dismiss();

        return true;
    }

    @OnClick(3424)
    void back() {
        close();

        // At CITY the back icon is hidden and no onBack is sent; at DISTRICT or VILLAGE the
        // listener learns which level was left. Dismissal is requested before the listener runs.
        if (level != AddressLevel.CITY) {
            if (listener != null)
                listener.onBack(level);
        }
    }

    @OnClick(3432)
    void close() {
        this.dismiss();
    }

    /**
     * Each location becomes a row titled with its name. Before setupViews the adapter is null, so
     * the rows are only stored until then.
     */
    public void setSuggestions(List<BranchLocation> branchLocations) {
        suggestions.clear();

        for (BranchLocation location : branchLocations) {
            SuggestionItem item = new SuggestionItem(location.getName());
            item.suggestion = location;

            suggestions.add(item);
        }

        if (adapter != null)
            adapter.updateDataSet(suggestions, true);
    }

    private SelectionListener listener;

    public void setSelectionListener(SelectionListener l) {
        listener = l;
    }

    private void setupViews() {
        // setupViews runs on every onViewCreated, so a recreated view gets a new adapter, divider
        // and text watcher.
        adapter = new FlexibleAdapter(suggestions, this);

        rcvSuggestion.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));

        rcvSuggestion.setAdapter(adapter);
        rcvSuggestion.setHasFixedSize(true);
        rcvSuggestion.addItemDecoration(new DividerItemDecoration(getActivity(),
                RecyclerView.VERTICAL));

        // Listener search
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasNewFilter is false when the text equals the current filter, so repeated
                // events with the same text skip refiltering. Otherwise the new filter is applied
                // after a 200 ms delay.
                if (adapter.hasNewFilter(s.toString())) {
                    adapter.setFilter(s.toString());
                    adapter.filterItems(200L);
                }
            }
        });

        // CITY hides the back icon with INVISIBLE, so it keeps its space in the layout; the two
        // lower levels show it.
        switch (level) {
            case CITY:
                title.setText("Chọn Tỉnh/ Thành phố");
                back.setVisibility(View.INVISIBLE);
                return;
            case DISTRICT:
                title.setText("Chọn Quận/ Huyện");
                back.setVisibility(View.VISIBLE);
                return;
            case VILLAGE:
                title.setText("Chọn Phường/ Xã");
                back.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remove dialog background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View v = inflater.inflate(ViewIds2.dialogHomeDepositAddress, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity is null once the dialog is detached, so keyboard hiding is skipped then;
        // edtSearch is null after onDestroyView has unbound it.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
            if (edtSearch != null)
                edtSearch.clearFocus();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed string entry to the saved state before the superclass saves its own.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();

        // Runs after setupViews, so the adapter already exists if the caller answers by calling
        // setSuggestions.
        if (listener != null)
            listener.onViewReady(this, level);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog through a transaction, only if none with this tag is present yet
        String DIALOG_TAG = HomeDepositAddressDialog.class.getSimpleName();

        // The tag argument is not used; the class's simple name is the tag, so calling show again
        // while one dialog is attached does nothing. commitAllowingStateLoss lets the add go
        // through even after the host has saved its state.
        if (manager.findFragmentByTag(DIALOG_TAG) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, DIALOG_TAG);
            transaction.commitAllowingStateLoss();
        }
    }
}
