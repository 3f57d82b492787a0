/*
 * Lets a user pick or type a recharge amount, checks it, and hands it to VttChargeContainer for
 * the recharge-type step, while showing a wallet balance that can be masked. onViewCreated
 * registers with the EventBus and runs setupViews, which wires the amount field, the quick-amount
 * grid and the balance row. Tapping the eye icon flips showMoney, starts a spinner and calls
 * inquireBalance. Its callback writes the balance to PrefsStore and posts a BalanceEvent, which
 * getBalance receives on the main thread to stop the spinner and redraw from PrefsStore. process
 * first asks collectMoneySources for usable sources, then validates the amount before moving on.
 */
package vn.dalriza.sdk.recharge;

import com.afollestad.materialdialogs.MaterialDialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import events.BalanceEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.activities.LinkCardToVTTActivity;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.recharge.flexibleadapter.QuickAmountItem;
import vn.dalriza.sdk.utils.LinkCardHelper;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.ClickBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener {

    /**
     * These view fields are filled by RechargeFragment_ViewBinding during ButterKnife.bind in
     * onCreateView and set back to null on unbind, so they are only usable between onCreateView
     * and onDestroyView.
     */
    @BindView(ViewIds.tv_balance)
    TextView tvBalance;
    @BindView(ViewIds.iv_view_money)
    ImageView ivViewMoney;
    @BindView(ViewIds.met_amount)
    MaterialEditText metAmount;
    @BindView(ViewIds.rv_list)
    RecyclerView listQuickAmount;
    @BindView(ViewIds.btn_continue)
    View btnContinue;
    @BindView(ViewIds.tv_warning)
    TextView warning;

    /**
     * Backing list for the grid adapter. Items are rebuilt from quickAmountValues in setupViews,
     * and their highlight flags are changed in place before each updateDataSet.
     */
    private List<QuickAmountItem> quickAmounts = new ArrayList<>();
    private FlexibleAdapter adapter;
    private Unbinder unbinder;
    /**
     * Starts false, so the balance starts masked and the first tap on the eye icon reveals it and
     * triggers a fetch.
     */
    private boolean showMoney = false;
    /**
     * Non-null only while the loading spinner runs. toggleShowMoney ignores taps while it is set,
     * and updateBalanceView cancels it and sets it back to null.
     */
    private ViewAnimator rotateAnimator;
    /**
     * Set in process before validation, so it may hold text that was then rejected.
     */
    private String amount = "";
    /**
     * Preset amounts for the three-column grid, so six values give two rows; each item label is
     * the plain number, e.g. "100000".
     */
    private int[] quickAmountValues = {
            100000, 200000, 500000, 1000000, 2000000, 5000000
    };
    /**
     * Read only in setupViews, so withOptionsMenu must be called before the view is created to
     * take effect.
     */
    private boolean hasOptionsMenu = false;
    private List<MoneySource> moneySources = new ArrayList<>();

    /**
     * Orders sources by descending priority. For priorities 1 and 3, comparing (1, 3) returns 3 -
     * 1 = 2, so the priority-3 source sorts first.
     */
    private static int comparePriority(MoneySource ms1, MoneySource ms2) {
        int ms1Priority = ms1.priority;
        int ms2Priority = ms2.priority;

        return ms2Priority - ms1Priority;
    }

    /**
     * Runs only when the host activity exists and checkClick allows it, and stops at the first
     * failed step. If there is no usable source, a dialog offers the card-link flow. Otherwise the
     * amount must be non-empty, then pass the Toolbox amount checks, then the package balance cap.
     * Each failure sets an error or warning instead of going on.
     */
    @OnClick(ViewIds.btn_continue)
    void process() {
        if (getActivity() == null) {
            return;
        }
        if (!checkClick()) {
            return;
        }

        // The shared field list is rebuilt on each call, so the result reflects the current
        // session and preferences.
        List<MoneySource> moneySources = collectMoneySources();
        if (moneySources.isEmpty()) {
            showMessageWithAction("Thông báo",
                    "Quý khách vui lòng liên kết tài khoản/thẻ VietinBank trước",
                    "Tiếp tục",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction button) {
                            // Once the link-card flow closes, recharge() is called rather than
                            // process.
                            LinkCardHelper.openLinkCardFlow(UserSession.getInstance().phoneNumber, getMainActivity(), new LinkCardToVTTActivity.OnCloseListener() {
                                @Override
                                public void onClose() {
                                    recharge();
                                }
                            });
                        }
                    },
                    "Huỷ",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction button) {
                            dialog.dismiss();
                        }
                    }
            );
            return;
        }

        hideKeyboard();


        // Kept in the field as well as handed to the container through setTitleText.
        amount = Toolbox.getTextDefault(metAmount);
        // Each check has its own error string: empty, invalid (validateAmount with and without the
        // 10000 argument), and over the 200000000 value passed to validateAmountMax.
        if (Toolbox.isEmpty(amount)) {
            Toolbox.setViewError(metAmount, StringIds2.error_amount_empty);
            return;
        }
        if (!Toolbox.validateAmount(amount) ||
                !Toolbox.validateAmount(amount, 10000)) {
            Toolbox.setViewError(metAmount, StringIds2.error_amount_invalid);
            return;
        }
        if (!Toolbox.validateAmountMax(amount, 200000000)) {
            Toolbox.setViewError(metAmount, StringIds2.error_amount_max);
            return;
        }

        // This applies only for one package value: the stored balance plus the amount must not
        // exceed 5000000. With a balance of 4500000 and an amount of 600000, total is 5100000, so
        // the warning shows and the flow stops; any edit to the field hides it again.
        if ("VTT_BANKPLUS_START".equals(Toolbox.getVTPackage())) {
            String balance = Toolbox.getTextDefault(PrefsStore.getBalance());
            // total stays 0 when no balance is stored or either string fails to parse as an int,
            // and then the cap does not block.
            int total = 0;
            if (!Toolbox.isEmpty(balance)) {
                try {
                    total = Integer.parseInt(balance) + Integer.parseInt(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (total > 5000000) {
                warning.setVisibility(View.VISIBLE);
                return;
            }
        }

        ((VttChargeContainer) getActivity()).setTitleText(amount);
        ((VttChargeContainer) getActivity()).addFragment("", new RechargeTypeFragment()
        );
    }

    /**
     * Builds the usable sources in the moneySources field and returns that same list. Card sources
     * and most linked sources are keyed by bank code, so a linked bank overwrites a card with the
     * same code. These join the two linked codes added directly, are sorted by priority, and
     * napas-managed sources are appended. A type filter keeps only some entries, e-banking sources
     * bypass that filter, and a last pass keeps a single bank code.
     */
    private List<MoneySource> collectMoneySources() {
        moneySources.clear();
        List<MoneySource> allSources = new ArrayList<>();
        Map<String, MoneySource> tmpMoneySources = new HashMap<>();

        // card sources of banks that support transfer
        String lstBankSupportTransferCard = PrefsStore.getLstBankSupportTransferCard();
        String moneySourceJson = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(moneySourceJson)) {
            // Gson parses the session JSON as an array. The contains test below is a substring
            // test on the stored string, so a code matches if it appears anywhere in it.
            List<MoneySource> lstCardSource = Arrays.asList(new Gson().fromJson(moneySourceJson, MoneySource[].class));
            if (lstCardSource.size() > 0) {
                for (MoneySource cardSource : lstCardSource) {
                    if (cardSource != null &&
                            !"".equals(cardSource.bankCode) &&
                            !"CBS".equals(cardSource.bankCode) &&
                            !"VTT".equals(cardSource.bankCode) &&
                            lstBankSupportTransferCard.contains(cardSource.bankCode)) {
                        tmpMoneySources.put(cardSource.bankCode, cardSource);
                    }
                }
            }
        }

        // linked banks other than VTT
        String lstBankLinkJson = UserSession.getInstance().linkedBanksJson;
        if (!Toolbox.isEmpty(lstBankLinkJson)) {
            List<MoneySource> moneySourceList = Arrays.asList(new Gson().fromJson(lstBankLinkJson, MoneySource[].class));
            MoneySource linkBankObj;
            if (moneySourceList.size() > 0) {
                for (MoneySource source : moneySourceList) {
                    if (source.bankCode.equals("VTT"))
                        continue;
                    linkBankObj = source;

                    // The flag is set on the parsed object itself, and the type filter below
                    // relies on it to keep linked entries of one code.
                    linkBankObj.isMoneySource = true;
                    if ("CBS".equals(linkBankObj.bankCode) || ("MB".equals(linkBankObj.bankCode))) {
                        allSources.add(linkBankObj);
                    } else {
                        tmpMoneySources.put(linkBankObj.bankCode, linkBankObj);
                    }
                }
            }
        }

        // e-banking sources skip the filter below
        String ebankingListJson = UserSession.getInstance().ebankingJson;
        if (!Toolbox.isEmpty(ebankingListJson)) {
            List<MoneySource> ebankingList = Toolbox.getListEbanking(ebankingListJson);
            moneySources.addAll(ebankingList);
        }

        // Sorting happens only when keyed sources exist; otherwise allSources keeps insertion
        // order. Collections.sort is stable, so equal priorities keep the HashMap iteration order.
        if (tmpMoneySources.size() > 0) {
            for (Map.Entry<String, MoneySource> entry : tmpMoneySources.entrySet()) {
                allSources.add(entry.getValue());
            }
            Collections.sort(allSources, (ms1, ms2) -> comparePriority(ms1, ms2));
        }

        // Napas sources are appended after the sort, so they always follow the sorted ones
        // whatever their priority.
        List<MoneySource> nMoneySources = Toolbox.getListNapasManager();
        if (nMoneySources != null && nMoneySources.size() > 0) {
            allSources.addAll(nMoneySources);
        }

        String bankCode;
        for (MoneySource ms2 : allSources) {
            // A missing code is treated as an empty string. The test keeps entries of one fixed
            // code, napas tokens that are not the add-button entry, and linked sources of the
            // other fixed code; a napas token is judged only by isBtnAddNapas.
            bankCode = Toolbox.isEmpty(ms2.bankCode) ? "" : ms2.bankCode;
            if ("CBS".equals(bankCode) || (ms2.isNapasToken ? !ms2.isBtnAddNapas : (ms2.isMoneySource && ("MB".equals(bankCode)))))
                moneySources.add(ms2);
        }

        // This last pass keeps only sources whose bankCode equals one fixed code, from both the
        // e-banking entries and the filtered entries.
        List<MoneySource> vietinbankSources = new ArrayList<>();
        for (MoneySource ms2 : moneySources) {
            if (ms2.bankCode.equals("VIETINBANK"))
                vietinbankSources.add(ms2);
        }

        // The field is reused as the result, so a caller must not keep the returned list across
        // calls: the next call clears it.
        moneySources.clear();
        moneySources.addAll(vietinbankSources);
        return moneySources;
    }

    /**
     * Hiding redraws the masked balance at once. Showing first draws the stored balance, then
     * swaps in the loading icon and spins it endlessly (repeatCount -1) until updateBalanceView
     * cancels it.
     */
    @OnClick(ViewIds.iv_view_money)
    void toggleShowMoney() {
        if (rotateAnimator != null) {
            return;
        }
        showMoney = !showMoney;
        updateBalanceView();
        if (showMoney) {
            ivViewMoney.setImageResource(DrawableIds.ic_balance_loading);
            rotateAnimator = ViewAnimator.animate(ivViewMoney)
                    .rotation(360)
                    .duration(500)
                    .repeatCount(-1)
                    .start();
            inquireBalance();
        }
    }

    /**
     * Without a VTT source or while the balance is hidden, no request is sent and the view is
     * redrawn at once. A success with a null balance only redraws the view.
     */
    private void inquireBalance() {
        String orderId = Toolbox.getOrderId();

        MoneySource source = Toolbox.getMoneySrc("VTT");
        if (source != null && showMoney) {
            API.getBalanceInquiry(source.accountNumber, source.bankCode,
                    orderId, UserSession.getInstance().accessToken, UserSession.getInstance().sessionId,
                    new RequestCallback<BalanceResponse>() {
                        @Override
                        public void onSuccess(BalanceResponse response) {
                            // updateBalanceView reads PrefsStore, not the event text, so the store
                            // must be written before the event is posted.
                            if (response.balance != null) {
                                BaseActivity.userBalance = response.balance;
                                BaseActivity.checkBalance = false;
                                PrefsStore.setBalance(Toolbox.formatMoneyWithD(response.balance));
                                PrefsStore.setPhoneNumber(UserSession.getInstance().phoneNumber);
                                EventBus.getDefault()
                                        .post(new BalanceEvent(Toolbox.formatMoneyWithD(response.balance) + " VNĐ"));
                            } else {
                                // An empty event still makes getBalance stop the spinner and
                                // redraw the last stored balance.
                                EventBus.getDefault()
                                        .post(new BalanceEvent(""));
                            }
                        }

                        @Override
                        public void onError(String refCode, String refDesc, String timestamp,
                                            String webTraceId, Response res) {
                            super.onError(refCode, refDesc, timestamp, webTraceId, res);
                            // Errors also post an event so the spinner does not keep running; the
                            // view then shows whatever balance was stored before.
                            EventBus.getDefault()
                                    .post(new BalanceEvent(""));
                        }

                        @Override
                        public void onSpecialError(String refCode, String refDesc) {
                            super.onSpecialError(refCode, refDesc);
                            EventBus.getDefault()
                                    .post(new BalanceEvent(""));
                        }
                    });
        } else {
            updateBalanceView();
        }
    }

    /**
     * Target of the ClickBinder set up in setupViews; it only forwards to process.
     */
    private void onContinueClicked(View v) {
        process();
    }

    private void setupViews() {
        if (hasOptionsMenu) {
            setHasOptionsMenu(true);
        }

        // The currency formatter is added first and the reset watcher second. Every edit,
        // including one from onItemClick, hides the balance warning and clears all quick-amount
        // highlights.
        metAmount.addTextChangedListener(new CurrencyTextWatcher(metAmount));
        metAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                warning.setVisibility(View.GONE);
                for (QuickAmountItem quickAmount : quickAmounts) {
                    quickAmount.setHighlighted(false);
                }
                adapter.updateDataSet(quickAmounts);
            }
        });

        // Draws the balance row in its current shown or masked state before the grid is built.
        updateBalanceView();

        // The adapter is created over the still-empty list and filled through updateDataSet once
        // the items are built.
        adapter = new FlexibleAdapter<>(quickAmounts, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Every cell takes one of the three spans, so the grid is a plain three-column layout.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        listQuickAmount.setLayoutManager(gridLayoutManager);
        listQuickAmount.setAdapter(adapter);

        // Cleared first because setupViews runs on each onViewCreated while this field survives;
        // without it the presets would be duplicated.
        quickAmounts.clear();
        for (int i : quickAmountValues) {
            QuickAmountItem item = new QuickAmountItem(String.valueOf(i));
            item.setSelectedAmount(i);
            quickAmounts.add(item);
        }

        adapter.updateDataSet(quickAmounts);

        ClickBinder.bind(btnContinue)
                .onClick(this::onContinueClicked);
    }

    /**
     * Stops any running spinner, resetting the rotation so the icon is not left at a partial
     * angle. It then rebuilds the text: when shown, the stored balance (or "..." if none) plus a
     * half-size currency label; when hidden, a fixed mask.
     */
    private void updateBalanceView() {
        if (rotateAnimator != null) {
            ivViewMoney.setRotation(0);
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        SimpleSpanBuilder builder = new SimpleSpanBuilder();
        String balance = PrefsStore.getBalance();
        if (showMoney) {
            ivViewMoney.setImageResource(DrawableIds.ic_balance_shown);

            if (Toolbox.isEmpty(balance)) {
                builder.appendWithSpace("...");
                builder.append("VND", new RelativeSizeSpan(0.5f));
            } else {
                builder.appendWithSpace(balance);
                builder.append("VND", new RelativeSizeSpan(0.5f));
            }
        } else {
            ivViewMoney.setImageResource(DrawableIds.ic_balance_hidden);

            builder.appendWithSpace("******");
        }
        tvBalance.setText(builder.build());
    }

    /**
     * Fills the amount field with the tapped preset. The text is set before the highlight because
     * setText fires the reset watcher, which clears all highlights. Out-of-range positions return
     * false and change nothing.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        if (position < 0 || position >= quickAmounts.size()) {
            return false;
        }

        for (QuickAmountItem quickAmount : quickAmounts) {
            quickAmount.setHighlighted(false);
        }

        QuickAmountItem item = quickAmounts.get(position);
        metAmount.setText(String.valueOf(item.getSelectedAmount()));
        item.setHighlighted(true);
        adapter.updateDataSet(quickAmounts);
        return true;
    }

    /**
     * Delivered on the main thread, so it can touch views. It ignores the event payload and
     * redraws from PrefsStore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBalance(BalanceEvent event) {
        updateBalanceView();
    }

    /**
     * Returns this so it can be chained onto the constructor, as the container does.
     */
    public RechargeFragment withOptionsMenu(boolean b) {
        hasOptionsMenu = b;
        return this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setTitle("Nạp tiền vào thẻ điện tử");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragment_recharge, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Unregisters before unbinding so no BalanceEvent reaches getBalance after the view fields
     * become null.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The isRegistered guard avoids a second register call, which EventBus rejects, when the view
     * is recreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupViews();
    }
}
