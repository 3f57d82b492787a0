/*
 * Lists local banks for linking, lets the user filter them through a search box, and starts the
 * linking flow that matches the tapped bank's code. After the view is bound, setupList builds one
 * compact, checkable item per bank code, hands the items to a filterable adapter, and hooks up the
 * search box and list touches. The adapter then reports taps through onItemClick and filter
 * results through onUpdateEmptyView. A title set through setTitle is applied to the action bar
 * when the options menu is prepared.
 */
package vn.dalriza.sdk.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.activities.AddATMByNapasActivity;
import vn.dalriza.sdk.activities.AddATMCardActivity;
import vn.dalriza.sdk.activities.LinkCardToVTTActivity;
import vn.dalriza.sdk.activities.LinkNapasActivity;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.recharge.flexibleadapter.MoneySourceItem;
import vn.dalriza.sdk.recharge.money_source_bv.AddMoneySourceBVActivity;
import vn.dalriza.sdk.utils.LinkCardHelper;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class LinkLocalBankFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnUpdateListener {

    @BindView(com.jalrolix.vttai.R.id.list_bank)
    RecyclerView listBank;

    @BindView(com.jalrolix.vttai.R.id.search_box)
    EditText searchBox;

    @BindView(com.jalrolix.vttai.R.id.lo_find_not_found)
    RelativeLayout loFindNotFound;

    private Unbinder unbinder;

    /**
     * Action-bar title supplied by the caller through setTitle; it stays null unless set.
     */
    private String title;
    private FlexibleAdapter adapter;

    /**
     * When true, no amount is read from the hosting container; it starts false and nothing here
     * changes it.
     */
    private boolean skipAmount = false;

    /**
     * Bank codes offered in the list; each becomes one item, in list order.
     */
    private List<String> bankCodes = new ArrayList<>(Arrays.asList(
            new String[]{"VTB"}));

    /**
     * Backing items shared with the adapter; setupList clears and rebuilds them.
     */
    private List<MoneySourceItem> items = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentLinkLocalBank, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Without a non-null title that Toolbox.isEmpty rejects, the action bar title is left as
        // it is.
        if (title != null && !Toolbox.isEmpty(title)) {
            BaseActivity mainActivity = (BaseActivity) getActivity();
            mainActivity.setActionBarTitle(title);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupList() {
        setHasOptionsMenu(true);

        adapter = new FlexibleAdapter(items);
        adapter.addListener(this);
        listBank.setLayoutManager(new LinearLayoutManager(getActivity()));

        listBank.setAdapter(adapter);

        listBank.setOnTouchListener((v, event) -> onListTouch(v, event));

        items.clear();

        int size = bankCodes.size();

        for (int i = 0; i < size; i++) {
            MoneySource moneySource = new MoneySource(bankCodes.get(i));

            // Item ids follow the list index, for example MoneySource_0 for the first code.
            MoneySourceItem item = new MoneySourceItem("MoneySource_" + i);
            item.setMoneySource(moneySource);
            item.setCompact(true);
            item.setCheckable(true);
            // Only the last row hides its divider; with the single code present, size is 1, so row
            // 0 is the last row and shows no line.
            item.setHideLine(i == (size - 1));
            item.setShowLongName(true);

            items.add(item);
        }

        adapter.updateDataSet(items);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String searchText = s.toString();

                // Filtering runs only when the text differs from the adapter's current filter, so
                // repeated callbacks with the same text do no work.
                if (adapter.hasNewFilter(searchText)) {
                    adapter.setFilter(searchText);

                    adapter.filterItems();
                }
            }
        });
    }

    @Override
    public boolean onItemClick(View v, int position) {
        // A failed click check rejects the tap with false, and so does any row that is not a
        // money-source item.
        if (!checkClick()) return false;

        IFlexible item = adapter.getItem(position);

        if (!(item instanceof MoneySourceItem)) return false;

        MoneySourceItem moneySourceItem = (MoneySourceItem) item;

        Intent intent = null;
        String transAmount = "";
        // The container's title text is taken as the amount, but only the Napas branch below
        // passes it on.
        if (!skipAmount) {
            transAmount = ((VttChargeContainer) getActivity()).getTitleText();
        }

        // Each branch either sets an intent that is started at the end or handles navigation
        // itself and returns early; with the codes as listed, the only code falls to the default
        // branch.
        switch (moneySourceItem.getMoneySource().bankCode) {
            case "BVB":
                intent = new Intent(getActivity(), AddMoneySourceBVActivity.class);
                break;
            case "MB":
                intent = new Intent(getActivity(), AddATMCardActivity.class);
                break;
            case "BIDV":
                if (Toolbox.checkSupportEbanking("BIDV")) {
                    MoneySource vttSource = Toolbox.getMoneySrc("VTT");
                    // Without a VTT money source the BIDV link cannot be requested, so the tap is
                    // reported as not handled.
                    if (vttSource == null) {
                        return false;
                    }
                    // The request is asynchronous: true is returned at once, and the Napas screen
                    // opens with the returned URL only on success, while errors go to the
                    // callback's default handling.
                    API.linkBIDV(vttSource.accountNumber, new RequestCallback<QuadFieldResponse>((BaseActivity) getActivity()) {
                        @Override
                        public void onSuccess(QuadFieldResponse response) {
                            Intent intent = new Intent(getActivity(), AddATMByNapasActivity.class);
                            intent.putExtra("URL", response.first);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(String code, String message, String title, String name, Response response) {
                            super.onError(code, message, title, name, response);
                        }
                    });
                    return true;
                } else {
                    intent = new Intent(getActivity(), LinkNapasActivity.class);
                    intent.putExtra("TransAmount", transAmount);
                }
                break;
            default:
                // This flow uses the session's link-card info; when it closes, the main activity
                // is finished and recharge runs.
                UserSession us = UserSession.getInstance();
                LinkCardHelper.openLinkCardFlow(us.linkCardInfo, getMainActivity(), new LinkCardToVTTActivity.OnCloseListener() {
                    @Override
                    public void onClose() {
                        getMainActivity().finish();
                        recharge();
                    }
                });

                // Returns here because this branch sets no intent for the startActivity call
                // below.
                return true;
        }
        startActivity(intent);

        return true;
    }

    @Override
    public void onUpdateEmptyView(int position) {
        // The adapter calls this after updates such as filtering; an empty result shows the
        // not-found layout, and any item hides it.
        if (adapter.getItemCount() > 0) {
            loFindNotFound.setVisibility(View.GONE);
        } else {
            loFindNotFound.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears search focus and hides the keyboard on any list touch; returning false leaves the
     * event unconsumed, so the list still scrolls and handles taps.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (searchBox != null) {
            searchBox.clearFocus();
        }
        hideKeyboard();

        return false;
    }
}
