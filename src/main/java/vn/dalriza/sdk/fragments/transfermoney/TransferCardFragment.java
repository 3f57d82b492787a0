/*
 * Runs a transfer to a card number. The user types or picks a card, an amount and a message. The
 * card's digits give the bank, which sets the icon, the field length limit and a recipient-name
 * lookup. send() validates the form and opens a confirmation screen, and picking a money source
 * there leads through transferFromSource to executeTransfer, whose TransferCallback stores the
 * result or asks for an OTP. Saved cards, loaded from Realm or the server into savedCards and
 * recentCards, back the autocomplete and the horizontal history list. cardNumber, amountText and
 * content are captured in send() and read later by executeTransfer and the callback.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.ContactModel;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.TransactionResponse;
import app.peltarix.model.TransferData;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.adapter.ListMyBuildTransferAdapterNew;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.StringValueResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.MoneyWords;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.view.NestedRecyclerView;
import vn.dalriza.sdk.view.OnItemClickListener;
import vn.dalriza.sdk.view.RecyclerTouchListener;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import app.adapter.AmountSuggestionAdapter;
import app.adapter.ContactSearchAdapter;

import cymevan.ContactManager;
import cymevan.RealmManager;

public class TransferCardFragment extends BaseFragment2 {

    /**
     * Only the Done action is consumed: it invalidates the suggestion adapter so the dropdown
     * redraws. Returning false for any other action lets the text view apply its default handling.
     */
    private static boolean onAmountEditorAction(AmountSuggestionAdapter suggestionAdapter, TextView v, int actionId, KeyEvent event) {
        // IME "Done": refresh the suggestion list.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            suggestionAdapter.notifyDataSetInvalidated();
            return true;
        }
        return false;
    }

    /** Opens the payment confirmation screen for the card transfer. */
    private void showPaymentConfirm(String card, String money, String content) {
        // " VND" is appended only for display. setSourceBank below receives the unformatted money
        // string, and an empty amount shows as an empty row.
        String displayMoney = Toolbox.isEmpty(money) ? "" : (Toolbox.formatMoney(money) + " " + "VND");
        java.util.ArrayList<PaymentSourceItem> transactionInfo = new java.util.ArrayList<>();
        transactionInfo.add(new PaymentSourceItem("Ngân hàng nhận", currentBank.getName()));
        transactionInfo.add(new PaymentSourceItem("Số thẻ", card));
        transactionInfo.add(new PaymentSourceItem("Chủ tài khoản", accountName));
        transactionInfo.add(new PaymentSourceItem("Số tiền", displayMoney));
        transactionInfo.add(new PaymentSourceItem("Nội dung", content));

        // Cards whose number starts with a prefix listed in isDirectBankPrefix use request type 15
        // and order id "1"; all other cards use 12 and "2". For example, a card starting 970422
        // takes the type 15 path.
        PaymentConfirmFragment fragment = new ConfirmPaymentBuilder()
                .setRequestType(isDirectBankPrefix(card) ? 15 : 12)
                .setOrderId(isDirectBankPrefix(card) ? "1" : "2")
                .setSourceBank(money)
                .setPhoneNumber("TRANSCARD")
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    // The three forwarders make the same call, so selecting a source, selecting
                    // one with a voucher and clearing one all start the same transfer. The codex
                    // given to onSourceSelectedWithVoucher is not passed on.
                    private void forwardSelected(MoneySource source, String bankCode, String pin, String cardPin) {
                        transferFromSource(source, bankCode, pin, cardPin);
                    }

                    private void forwardWithVoucher(MoneySource source, String bankCode, String pin, String cardPin) {
                        transferFromSource(source, bankCode, pin, cardPin);
                    }

                    private void forwardCleared(MoneySource source, String bankCode, String pin, String cardPin) {
                        transferFromSource(source, bankCode, pin, cardPin);
                    }

                    @Override
                    public void onSourceSelected(MoneySource source) {
                        // The continuation's three strings reach transferFromSource as bankCode,
                        // pin and cardPin, in that order.
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) -> forwardSelected(chosen, bankCode, pin, cardPin));
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex) {
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) -> forwardWithVoucher(chosen, bankCode, pin, cardPin));
                    }

                    @Override
                    public void onSourceCleared(MoneySource source) {
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) -> forwardCleared(chosen, bankCode, pin, cardPin));
                    }
                })
                .buildFragment(transactionInfo);
        ((BaseActivity)getActivity()).addFragment(new ItemCatalog("", 2), fragment);
    }

    /**
     * ButterKnife.bind in onCreateView fills these view fields, so none of them may be read before
     * that call.
     */
    @BindView(3672)
    ImageView iconBank;
    @BindView(3467)
    Button btnSendButton;
    @BindView(3585)
    MaterialAutoCompleteTextView edtCard;
    @BindView(3606)
    MaterialAutoCompleteTextView edtAmount;
    @BindView(3592)
    MaterialEditText edtContactAccName;
    @BindView(3594)
    MaterialEditText edtContent;
    @BindView(4199)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(4392)
    TextView tvMoneySub;
    /**
     * Read by TransferCallback.onSuccess: when checked, the completed transfer is also saved to
     * the server list and to the local card store.
     */
    @BindView(3502)
    CheckBox cbSave;
    @BindView(3817)
    View mLayoutParrent;
    @BindView(3664)
    View mHistoryContainer;
    @BindView(4431)
    TextView tvQuickSearch;
    @BindView(4466)
    View tvTitleHis;

    @BindView(4102)
    NestedRecyclerView rcvListHistory;
    @BindView(4146)
    NestedScrollView scrollView;

    /**
     * Only a tap on the quick-search label acts. It opens the activity's receiver list for card
     * entries, passing savedCards and an empty result callback.
     */
    @OnClick({3937, 4431})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id != ViewIds.btnSecondary && id == ViewIds.tvQuickSearch) {
            ((BaseActivity) getActivity()).getReceiverAccountInfoList("CARD", savedCards, new BaseActivity.AccountResultCallback() {
            });
        }
    }

    private ListMyBuildTransferAdapterNew mAdapHis;
    /**
     * Holds the recipient name from the latest successful lookup. fetchAccountName resets it to
     * empty, and TransferCallback uses it as the fallback recipient name.
     */
    String accountName = "";
    /**
     * Both handles come from RealmManager.getHistoryRealm(). rlmHis receives every completed
     * transfer, and rlmCardAndPhone holds the saved-card list that refreshSavedCards reads.
     */
    io.realm.Realm rlmHis;
    io.realm.Realm rlmCardAndPhone;

    /**
     * pendingOrderId holds the order id of the latest request sent without a code. The OTP dialog
     * shows it, and confirming with a code sends it back. amountText and content are set in
     * send().
     */
    String pendingOrderId, amountText, content;
    private String cardNumber;
    /**
     * Time in milliseconds of the last send that passed the form check, used by the one-second
     * guard in send().
     */
    private long lastSendTime;
    /**
     * Handed to fillCard on every resume. fillCard ignores null, so nothing is refilled while this
     * is unset.
     */
    private Beneficiary lastBeneficiary;

    /**
     * When true, restoreFields and goToConfirm take the card, amount and content from transactions
     * at selectedIndex instead of from the inputs.
     */
    private boolean hasTransaction;
    private List<TransactionResponse> transactions = new ArrayList<>();
    private int selectedIndex = 0;
    private ArrayList<TransferData> transferList;
    private TransferData transferData;
    private Bank currentBank;
    /**
     * Only lookup error code 14 clears this, and a successful lookup sets it again. isFormValid
     * requires it.
     */
    private boolean       cardValid = true;
    /**
     * savedCards holds every CARD entry except those with location code "CC", and backs the card
     * autocomplete. recentCards holds the first ten of these for the history row.
     */
    private List<Beneficiary> savedCards = new ArrayList<>();
    private List<Beneficiary> recentCards = new ArrayList<>();
    private List<ContactModel> contacts = new ArrayList<>();
    /**
     * Bank codes split from the arguments in onViewCreated. It stays null when no codes were
     * given, which turns off the template dialog in cardWatcher.
     */
    private List<String> allowedBanks;
    private ContactSearchAdapter contactAdapter;

    public TransferCardFragment() {
        new ArrayList<>();
    }

    // ── Contacts -----------------------------------------------------

    private void loadContacts() {
        // applyContactsOnUi checks isSafe() and then posts the replacement to the UI thread, so
        // contacts is only modified there.
        ContactManager.getInstance().requestContacts(getActivity(), this::applyContactsOnUi);
    }

    private void applyContactsOnUi(List cs) {
        if (!isSafe()) {
            return;
        }
        getActivity().runOnUiThread(() -> replaceContacts(cs));
    }

    private void replaceContacts(List cs) {
        contacts.clear();
        contacts.addAll(cs);
    }

    /**
     * Matches on displayName, the card number, alone. b.displayName must not be null, or equals
     * throws.
     */
    final boolean isSavedCard(Beneficiary b) {
        for (Beneficiary c : savedCards) {
            if (b.displayName.equals(c.displayName)) return true;
        }
        return false;
    }

    /**
     * Requires an exact displayName match and returns null when none is found, which fillCard
     * treats as nothing to do.
     */
    private Beneficiary findSavedCard(String cardNo) {
        for (Beneficiary c : savedCards)
            if (c.displayName.equals(cardNo)) return c;
        return null;
    }

    /**
     * A null or empty number is treated as an empty string before Bank.fromCardNumber is asked.
     */
    private Bank bankFromCardNumber(String cardNumber) {
        if (Toolbox.isEmpty(cardNumber)) cardNumber = "";
        StringBuilder s = new StringBuilder(cardNumber);
        for (int i = s.length(); i <= 19; i++) {
        }
        return Bank.fromCardNumber(s.toString());
    }

    /** Returns the bank's value for this card number used to size the card field, or -1 when there is no bank. */
    public int feeRateOf(Bank bank, String cardNumber) {
        return bank == null ? -1 : bank.getFeeRate(cardNumber);
    }

    /**
     * This is a plain prefix test on the raw string, so any separator within the first six
     * characters makes it false. send() strips dashes before the card number reaches here.
     */
    private boolean isDirectBankPrefix(String cardNumber) {
        return cardNumber.startsWith("548566")
                || cardNumber.startsWith("970422")
                || cardNumber.startsWith("484803")
                || cardNumber.startsWith("484804")
                || cardNumber.startsWith("472674")
                || cardNumber.startsWith("356418")
                || cardNumber.startsWith("356419")
                || cardNumber.startsWith("356433")
                || cardNumber.startsWith("408904");
    }

    // ── Account-name lookup -----------------------------------------

    private void fetchAccountName() {
        // The previous name is hidden and cleared first, so a skipped or failed lookup leaves no
        // stale name on screen or in accountName.
        edtContactAccName.setVisibility(View.GONE);
        accountName = "";
        String card = edtCard.getText().toString().replaceAll("-", "");
        // The payer account comes from the money source returned by Toolbox.getMoneySrc("VTT"),
        // with dashes stripped after formatting. If no source is found, an empty account is sent.
        MoneySource moneySrc = Toolbox.getMoneySrc("VTT");
        String sourceAccount = moneySrc != null ? Toolbox.formatCreditCard(moneySrc.accountNumber).replaceAll("-", "") : "";
        // The lookup runs only for at least 16 digits and a bank whose code is not "UNKB". For
        // example, 15 digits leave the name hidden and send no request.
        if (card != "" && card.length() >= 16) {
            Bank bank = currentBank;
            if (bank != null && !"UNKB".equals(bank.getCode())) {
                // currentBank was set by cardWatcher from the latest card text, so the lookup uses
                // that text's bank.
                API.getAccountName(sourceAccount, "2", card, currentBank.getCode(), new RequestCallback<StringValueResponse>(this) {
                    @Override
                    public void onSuccess(StringValueResponse response) {
                        // Success shows the name read-only and marks the card valid, which turns
                        // the send button active again even after an earlier code 14 error.
                        accountName = response.text;
                        edtContactAccName.setVisibility(View.VISIBLE);
                        edtContactAccName.setText(response.text);
                        edtContactAccName.setEnabled(false);
                        cardValid = true;
                        btnSendButton.setBackgroundResource(DrawableIds.bgButtonActive);
                        btnSendButton.setTextColor(Color.parseColor("#ffffff"));
                    }

                    @Override
                    public void onError(String errorCode, String message, String status, String title, Response response) {
                        // Only code 14 marks the card invalid and greys out the button. Other
                        // errors leave cardValid and the button unchanged.
                        if (errorCode.equals("14")) {
                            Toolbox.setViewError(edtCard, "Số thẻ không hợp lệ.");
                            cardValid = false;
                            btnSendButton.setBackgroundResource(DrawableIds.bgButtonInactive);
                            btnSendButton.setTextColor(Color.parseColor("#b6b6b6"));
                        }
                    }

                    @Override
                    public void onSpecialError(String errorCode, String message) {

                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Views are bound before setup. cardWatcher is added in setupViews
        // before initControl adds the second card watcher, so currentBank is already updated when
        // that watcher reads it. restoreFields runs last, so its setText calls pass through every
        // listener, and it runs before onViewCreated, while allowedBanks is still null.
        View v = inflater.inflate(ViewIds2.fragmentTransferCard, container, false);
        ButterKnife.bind(this, v);

        setupViews();
        setupAmountField();
        initControl();
        restoreFields();
        return v;
    }

    private void setupViews() {
        // setHasOptionsMenu lets onPrepareOptionsMenu run, which shows the action bar and sets its
        // title.
        setHasOptionsMenu(true);
        loadContacts();

        // Both Realm handles must be open before initHistory reads rlmCardAndPhone below.
        rlmHis = RealmManager.getHistoryRealm();
        rlmCardAndPhone = RealmManager.getHistoryRealm();

        // The adapters are given recentCards and savedCards directly. refreshSavedCards therefore
        // clears and refills these same list objects and never replaces them.
        mAdapHis = new ListMyBuildTransferAdapterNew(recentCards, false, false, getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvListHistory.setLayoutManager(mLayoutManager);
        rcvListHistory.setAdapter(mAdapHis);

        contactAdapter = new ContactSearchAdapter(this.getContext(), ViewIds2.itemCardSuggestion, savedCards);
        edtCard.setAdapter(contactAdapter);
        Toolbox.addAutoFormatCreditCard(edtCard);
        edtCard.addTextChangedListener(cardWatcher);

        initHistory();
    }

    /** No saved cards yet on first load: pull them from the server; otherwise read from the local DB. */
    private void initHistory() {
        // Without a session id the history row is hidden and nothing is loaded.
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
            tvQuickSearch.setVisibility(View.GONE);
            return;
        }
        // An empty local store triggers a server pull, which refreshes the lists when it finishes.
        // Otherwise the stored list is shown straight away.
        if (RealmManager.hasNoMyBuilds(rlmCardAndPhone)) {
            fetchMyBuilds();
        } else {
            refreshSavedCards();
        }
    }

    private void fetchMyBuilds() {
        // historyData is split on "|", and each part becomes a Beneficiary tagged with the
        // session's account; for example, "a|b" gives two entries. A null or empty string still
        // overwrites the local store with an empty list. Errors are ignored and leave the store
        // unchanged.
        API.getListMyBuild("0", new RequestCallback<HistoryListResponse>() {

            @Override
            public void onSuccess(HistoryListResponse postResult) {
                // Cleared first so that repeated pulls, such as from swipe-to-refresh, do not pile
                // up entries.
                serverHistory.clear();
                PrefsStore.setLoadMyBuild(false);
                String lsHis = postResult.historyData;
                if (lsHis != null) {
                    if (!lsHis.isEmpty()) {
                        String[] lstItem = lsHis.split("\\|");
                        for (String str : lstItem) {
                            Beneficiary serviceBiller = new Beneficiary(str, false);
                            serviceBiller.accountNo = UserSession.getInstance().accountNo;
                            serviceBiller.flagUnused = true;
                            serverHistory.add(serviceBiller);
                        }
                    }
                }
                RealmManager.overwriteMyBuilds(rlmCardAndPhone, serverHistory);
                PrefsStore.setLoadHistory(false);
                refreshSavedCards();
            }

            @Override
            public void onError(String errorCode, String message, String status, String title, Response response) {

            }

            @Override
            public void onSpecialError(String errorCode, String message) {

            }
        });
    }

    /**
     * Scratch list for fetchMyBuilds. After each successful pull its contents replace the local
     * card store.
     */
    List<Beneficiary> serverHistory = new ArrayList<>();

    /** Shows the template dialog for listed banks, otherwise updates the send button state. */
    private final TextWatcher cardWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int i, int b, int c) {}
        @Override public void onTextChanged(CharSequence s, int i, int b, int c) {}

        @Override
        public void afterTextChanged(Editable s) {
            // currentBank is recomputed from the digits on every edit. Every other reader of it
            // (the lookup, the icon and the confirmation screen) sees this value.
            currentBank = Bank.fromCardNumber(edtCard.getText().toString().replace("-", ""));
            // For a recognised bank listed in allowedBanks, when the group business is "1", the
            // template dialog opens and the method returns early, leaving sendClicked and the
            // button unchanged. The dialog's confirm clears the field, which runs this watcher
            // again.
            if (currentBank != null && currentBank.getCode() != null && !"UNKB".equals(currentBank.getCode())) {
                if (allowedBanks != null && allowedBanks.size() > 0) {
                    String groupBusiness = transferData.getGroupBusiness();
                    if ("1".equals(groupBusiness)) {
                        for (String codeBank : allowedBanks) {
                            if (codeBank != null && codeBank.equals(currentBank.getCode())) {
                                showTemplateDialog(transferData.getMessageTemplate(), "chuyển tiền tới số thẻ "+currentBank.getName().toUpperCase(), transferData.getAmount());
                                return;
                            }
                        }
                    }
                }
            }

            // Any other edit resets sendClicked, so losing focus starts a name lookup again, and
            // recolours the send button from isFormValid.
            sendClicked = false;
            if (isFormValid()) {
                btnSendButton.setBackgroundResource(DrawableIds.bgButtonActive);
                btnSendButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                btnSendButton.setBackgroundResource(DrawableIds.bgButtonInactive);
                btnSendButton.setTextColor(Color.parseColor("#b6b6b6"));
            }
        }
    };

    /**
     * Copies a saved entry into the form: the card from displayName, the amount from subType and
     * the content from locationCode. Each is copied only when non-empty, so an empty value keeps
     * what the field had.
     */
    private void fillCard(Beneficiary hisItem) {
        if (hisItem != null) {
            if (!Toolbox.isEmpty(hisItem.displayName)) edtCard.setText(Toolbox.formatCreditCard(hisItem.displayName));
            if (!Toolbox.isEmpty(hisItem.subType)) edtAmount.setText(hisItem.subType);
            Bank bank = null;
            if (!Toolbox.isEmpty(hisItem.locationCode)) edtContent.setText(hisItem.locationCode);
            // The icon's bank is first resolved from phoneNumber as a bank code. When that gives
            // "UNKB", it falls back to the card digits.
            bank = Bank.fromCode(hisItem.phoneNumber);
            if (((bank.getCode()).equals("UNKB"))) {
                bank = Bank.fromCardNumber(hisItem.displayName);
            }

            String hinhAnh = bank.getIconName();
            iconBank.setImageResource(Toolbox.getImageId(getContext(), hinhAnh));

            // Scrolls to the top and starts a fresh name lookup for the filled card.
            scrollView.scrollTo(0, 0);
            edtContactAccName.setVisibility(View.GONE);
            fetchAccountName();
        }
    }

    /**
     * The label shows the total number of saved cards, while the row shows at most ten. For
     * example, 14 saved cards give ten items in the row and "Tất cả (14)".
     */
    private void updateHistoryVisibility() {
        if (recentCards.size() > 0) {
            rcvListHistory.setVisibility(View.VISIBLE);
            tvTitleHis.setVisibility(View.VISIBLE);
            tvQuickSearch.setVisibility(View.VISIBLE);
            tvQuickSearch.setText("Tất cả (" + savedCards.size() + ")");
        } else {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
            tvQuickSearch.setVisibility(View.GONE);
        }
    }

    /** Rebuild savedCards + show the first 10 in recents. */
    final void refreshSavedCards() {
        // If the store returns nothing, both lists keep their earlier contents and only the
        // visibility is updated. For example, 12 CARD entries give savedCards 12 and recentCards
        // 10.
        List<Beneficiary> all = RealmManager.getMyBuilds(rlmCardAndPhone);
        if(all != null && all.size() > 0){
            savedCards.clear();
            recentCards.clear();
            for (Beneficiary entry : all) {
                if("CARD".equals(entry.paymentType)){
                    if("CC".equals(entry.locationCode)){
                        continue;
                    }
                    savedCards.add(entry);
                    if (recentCards.size() < 10) recentCards.add(entry);
                }
            }
            mAdapHis.notifyDataSetChanged();
        }
        updateHistoryVisibility();
    }

    private void initControl() {
        // The starting limit is 23 characters, dashes included. The second card watcher changes it
        // once eight digits are typed.
        edtCard.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(23)});// set độ dài của edt - 20 ký tự + 3 dấu gạch ngang = 23
        Toolbox.addAutoFormatCreditCard(edtCard);
        // Runs on both gaining and losing focus. It scrolls to the send button and refreshes the
        // spelled-out amount, hiding it when the field is empty.
        edtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                scrollView.scrollTo(0, btnSendButton.getBottom());
                String tien = Toolbox.getTextDefault(edtAmount);
                if (!"".equals(tien.trim())) {
                    // Like updateAmountWords, an amount that does not parse as a long is only
                    // logged.
                    try {
                        String tienChu = MoneyWords.toWords(Long.parseLong(tien));
                        tienChu = "Bằng chữ: " + tienChu;
                        tvMoneySub.setText(tienChu);
                        tvMoneySub.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvMoneySub.setVisibility(View.GONE);
                    tvMoneySub.setText("");
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and the history-reload flag is set before the server
                // pull. A successful pull clears the flag again.
                swipeRefreshLayout.setRefreshing(false);
                PrefsStore.setLoadHistory(true);
                TransferCardFragment.this.reloadHistory();
            }
        });
        rcvListHistory.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rcvListHistory, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes recentCards, the list that the history adapter shows.
                Beneficiary hisItem = recentCards.get(position);
                TransferCardFragment.this.fillCard(hisItem);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        edtCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the card field re-enables the name field and runs the lookup at once,
                // without waiting for focus to leave.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edtContactAccName.setEnabled(true);
                    fetchAccountName();
                    return true;
                }
                return false;
            }
        });
        edtCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // Reads the field text, which AutoCompleteTextView has already replaced with the
                // chosen suggestion, and fills the form from the saved card that matches it.
                Beneficiary hisItem = findSavedCard(edtCard.getText().toString());
                TransferCardFragment.this.fillCard(hisItem);
            }
        });
        edtCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Skipped while sendClicked is set. Otherwise the clearFocusAll call in send()
                // would start a lookup while the confirmation screen opens.
                if (hasFocus == false && !sendClicked) {
                    fetchAccountName();
                }
            }
        });
        edtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardDigits = s.toString();
                cardDigits = cardDigits.replace("-", "");
                Bank bank = TransferCardFragment.this.bankFromCardNumber(cardDigits);
                int lenCard = 23;
                // Below eight digits the limit stays at 23. From eight digits on, the bank's fee
                // rate decides it: 15 gives 18, and 16 gives 19 except for numbers starting
                // 97042292, which keep 23. Any other non-negative rate also gives 23. A negative
                // rate, meaning no bank, shows the invalid-card error and leaves the limit
                // unchanged.
                if (cardDigits.length() >= 8) {
                    int fee_rate = feeRateOf(bank, cardDigits);
                    if (fee_rate >= 0) {
                        switch(fee_rate) {
                            case 15: lenCard = 18; break;
                            case 16:
                                if (cardDigits.startsWith("97042292"))
                                    lenCard = 23;
                                else
                                    lenCard = 19; break;
                        }
                        edtCard.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(lenCard)});// set độ dài của edt - 20 ký tự + 3 dấu gạch ngang = 23
                    } else {
                        Toolbox.setViewError(edtCard, TransferCardFragment.this.getString(StringIds2.errorInvalidCard));
                    }
                } else {
                    edtCard.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(23)});
                }

                // currentBank was set by cardWatcher, which was added earlier in setupViews, so it
                // already reflects this edit. The default icon is used for "UNKB" or for a bank
                // with no icon name.
                String hinhAnh = "";
                if (currentBank.getCode().equals("UNKB") || Toolbox.isEmpty(hinhAnh = currentBank.getIconName())) {
                    iconBank.setImageResource(DrawableIds.icBankDefault);
                } else {
                    iconBank.setImageResource(Toolbox.getImageId(getActivity(), hinhAnh));
                }

                // Ẩn tên chủ tài khoản khi chưa nhập số thẻ
                if (Toolbox.isEmpty(s.toString())) {
                    edtContactAccName.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Amount row: suggestion list, thousands formatting, the spelled-out amount and the send button state.
     */
    private void setupAmountField() {
        AmountSuggestionAdapter suggestionAdapter =
                new AmountSuggestionAdapter(getContext(), ViewIds2.itemAmountSuggestion, "10000", "100000000");
        edtAmount.setAdapter(suggestionAdapter);
        // Formats the amount while typing.
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
        // Added after CurrencyTextWatcher, so it runs after that watcher on each edit. Every
        // change refreshes the spelled-out amount and switches the field between bold size 24 and
        // plain size 16. afterTextChanged then recolours the send button.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) { }

            @Override
            public void onTextChanged(CharSequence s, int st, int b, int c) {
                updateAmountWords();
                if(!Toolbox.isEmpty(edtAmount)){
                    edtAmount.setTypeface(Typeface.DEFAULT_BOLD);
                    edtAmount.setTextSize(24);
                    edtAmount.setTextColor(Color.parseColor("#263d60"));
                }else{
                    edtAmount.setTypeface(Typeface.DEFAULT);
                    edtAmount.setTextSize(16);
                    edtAmount.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override public void afterTextChanged(Editable editable) {
                if (isFormValid()) {
                    btnSendButton.setBackgroundResource(DrawableIds.bgButtonActive);
                    btnSendButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnSendButton.setBackgroundResource(DrawableIds.bgButtonInactive);
                    btnSendButton.setTextColor(Color.parseColor("#b6b6b6"));
                }
            }
        });
        edtAmount.setOnEditorActionListener((v, actionId, event) -> onAmountEditorAction(suggestionAdapter, v, actionId, event));
    }

    /**
     * All four conditions must hold: the card is not flagged invalid, the field is non-empty,
     * there are at least 16 digits once dashes are removed, and an amount is entered. For example,
     * "1234-5678-9012-345" has 15 digits and fails.
     */
    private boolean isFormValid() {
        return cardValid
                && !Toolbox.isEmpty(edtCard)
                && edtCard.getText().toString().replaceAll("-", "").length() >= 16
                && !Toolbox.isEmpty(edtAmount);
    }

    /** Echoes the amount as spelled-out Vietnamese words (Bằng chữ: …) under the input. */
    private void updateAmountWords() {
        // Any parse failure is caught and only logged, leaving the previous spelled-out text on
        // screen.
        try {
            String tien = Toolbox.getTextDefault(edtAmount);
            if (!"".equals(tien.trim())) {
                String tienChu = "Bằng chữ: " + MoneyWords.toWords(Long.parseLong(tien));
                tvMoneySub.setText(tienChu);
                tvMoneySub.setVisibility(View.VISIBLE);
            } else {
                tvMoneySub.setText("");
                tvMoneySub.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initHistory, this always pulls from the server when a session exists and ignores the
     * local store.
     */
    private void reloadHistory() {
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
            tvQuickSearch.setVisibility(View.GONE);
            return;
        }
        fetchMyBuilds();
    }

    /**
     * Clearing focus from the card field fires its focus listener, which send() guards against
     * with sendClicked.
     */
    private void clearFocusAll() {
        edtCard.clearFocus();
        edtAmount.clearFocus();
        edtContent.clearFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A list that is already set is kept. Only the first TransferData is used, and its bank
        // codes are split on commas with the spaces around them dropped; for example, "A , B"
        // gives [A, B].
        if (transferList == null && bundle != null) {
            transferList = (ArrayList<TransferData>) bundle.getSerializable("arrResponseTransferMoney");
        }

        if (transferList != null && transferList.size() > 0) {
            if (transferList != null && transferList.size() > 0) {
                transferData = transferList.get(0);
            }
            if (transferData.getBankCodes() != null) {
                String codeBank = transferData.getBankCodes();
                allowedBanks = Arrays.asList(codeBank.split("\\s*,\\s*"));
            }
        }
    }

    private void restoreFields() {
        // With a pending transaction the inputs are filled from transactions at selectedIndex,
        // with the amount formatted. Otherwise they are cleared. Each setText runs the listeners
        // added earlier.
        if (hasTransaction) {
            edtCard.setText(transactions.get(selectedIndex).getBenAccountNumber());
            edtAmount.setText(Toolbox.formatMoneyWithD(transactions.get(selectedIndex).getTransactionAmount()));
            edtContent.setText(transactions.get(selectedIndex).getTransactionContent());
        } else {
            edtCard.setText("");
            edtAmount.setText("");
            edtContent.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fillCard(lastBeneficiary);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every menu preparation shows the action bar and sets its title again.
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).setActionBarTitle(getString(StringIds2.titleTransferCard));
    }

    // Cú pháp {0} và {1}: tham biến truyền vào
    public void showTemplateDialog(String msg, String bankName, String amount) {
        // Any progress dialog is hidden first. Every {0} becomes the bank text and every {1} the
        // amount; for example, "to {0}: {1}" with "X" and "500" gives "to X: 500".
        hideProgressDialog();
        msg = new String(msg).replace("{0}", bankName).replace("{1}", amount);
        DialogBase dlg = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dlg.setTitle(StringIds2.titleNotification);
        dlg.setContent(msg);
        dlg.setTextConfirm("ĐÓNG");
        dlg.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void confirm() {
                // Closing the dialog clears the card field. That runs cardWatcher again with empty
                // text, which resets the send button.
                TransferCardFragment.this.edtCard.setText("");
            }

            @Override
            public void onCancel() {
            }
        });
        dlg.show();
    }

    /**
     * Saves the transfer to the user's saved list on the server; the reference is read as
     * "channel#idHistory#accountNo".
     */
    public void saveToMyBuilds(Beneficiary itemHis, String builderName) {
        // The reference is split on "#" and used only when it has at least three parts. For
        // example, "W#123#456" gives channel W, idHistory 123 and accountNo 456, while fewer parts
        // leave all three null. An empty locationCode sends the default content text.
        String tl = (Toolbox.isEmpty(itemHis.reference) ? "" : itemHis.reference);
        String[] arr = tl.split("#");
        String channel = null, idHistory = null, accountNo = null;
        if (arr.length > 2) {
            accountNo = arr[2];
            idHistory = arr[1];
            channel = arr[0];
        }

        String transType = Toolbox.getHistoryServiceType(itemHis);
        String content = Toolbox.isEmpty(itemHis.locationCode) ? "Chuyen tien tu the dien tu" : itemHis.locationCode;
        API.addMyBuildTransfer(builderName, itemHis.payerName,
                itemHis.displayName, null,
                itemHis.providerCode, accountNo, idHistory, channel,
                itemHis.serviceName, itemHis.subType,
                transType, UserSession.getInstance().accountNo,
                itemHis.phoneNumber, content,
                itemHis.serviceCode, itemHis.billingPeriod,
                new RequestCallback<AddHistoryResponse>() {
                    // Success sets both reload flags. Errors are ignored and change nothing.
                    @Override
                    public void onSuccess(AddHistoryResponse response) {
                        PrefsStore.setLoadMyBuild(true);
                        PrefsStore.setLoadHistory(true);
                    }

                    @Override
                    public void onError(String errorCode, String message, String status,String title, Response response) {
                    }

                    @Override
                    public void onSpecialError(String errorCode, String message) {

                    }
                });
    }

    /**
     * Set by send() and cleared by cardWatcher on the next card edit. While it is set, losing
     * focus on the card field does not start a name lookup.
     */
    private boolean sendClicked;

    @OnClick(3467)
    void send() {
        // Set before any check, so even a rejected tap stops the focus-loss lookup until the card
        // text changes.
        sendClicked = true;
        if (!isFormValid()) return; // validate the whole form before sending
        long t = System.currentTimeMillis();
        // A tap within one second of the last accepted tap is ignored; for example, taps at 5000
        // ms and 5600 ms send only once. The time is recorded only after the form check passes.
        if (t - lastSendTime < 1000) return;
        lastSendTime = t;
        content = edtContent.getText().toString();
        cardNumber = Toolbox.getTextDefault(edtCard).replace("-", "");
        amountText = Toolbox.getTextDefault(edtAmount);
        boolean error = false;
        // Content is checked only when non-empty. Both checks run before returning, so both errors
        // can show together.
        if (!Toolbox.isEmpty(content) && !Toolbox.validateContent(content)) {
            Toolbox.setViewError(edtContent, StringIds2.errorInvalidContent);
            error = true;
        }
        if (!Toolbox.validateAmountNew(amountText, 0, 9)) {
            Toolbox.setViewError(edtAmount, StringIds2.errorInvalidAmount);
            tvMoneySub.setVisibility(View.GONE);
            error = true;
        }
        if (error) return;
        // Without a session nothing happens and no error is shown.
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) return;
        clearFocusAll();
        goToConfirm();
    }

    private void goToConfirm() {
        // Empty content is replaced by the default text and written back into the content field,
        // so executeTransfer later sends that default as well.
        if (Toolbox.isEmpty(content)) {
            content = "Chuyen tien tu the dien tu";
        }
        String card = cardNumber;
        String money = amountText;
        String ct = content;
        if (hasTransaction) {
            card = transactions.get(selectedIndex).getBenAccountNumber();
            money = transactions.get(selectedIndex).getTransactionAmount();
            ct = transactions.get(selectedIndex).getTransactionContent();
        }
        showPaymentConfirm(card, money, ct);
    }

    /** Starts the transfer from the chosen money source. */
    private void transferFromSource(MoneySource selectedSrc, String bankCode, String pin, String cardPin) {
        // The source account and bank are sent only when the chosen source is a money source;
        // otherwise both stay null. The OTP goes by SMS when BaseActivity.otpType is "SMS". The
        // card is the cardNumber captured in send().
        String sourceAccount = null, sourceBankCode = null;
        if (selectedSrc != null && selectedSrc.isMoneySource) {
            sourceAccount = selectedSrc.accountNumber;
            sourceBankCode = selectedSrc.bankCode;
        }
        executeTransfer("SMS".equals(BaseActivity.otpType), false, cardNumber, selectedSrc, bankCode, pin, cardPin, sourceAccount, sourceBankCode, "");
    }

    final void executeTransfer(boolean isSms, boolean resend, String card, MoneySource selectedSrc, String bankCode, String pin, String cardPin, String sourceAccount, String sourceBankCode, String otpCode) {
        // Each call makes a new order id. A call with resend false, whether the first request or
        // OtpListener.onResend, stores that id in pendingOrderId and sends no previous id.
        // OtpListener.onConfirm passes resend true: it sends the new id, sends the pending id as
        // orderIdRequest and clears pendingOrderId. For example, a first call sends id A and
        // leaves A pending, and confirming then sends id B with A as orderIdRequest.
        String orderId = Toolbox.getOrderId();
        String orderIdRequest = "";
        if(resend){
            orderIdRequest = pendingOrderId;
            pendingOrderId = "";
        }else{
            pendingOrderId = orderId;
        }
        // The callback receives the same arguments so that OtpListener can repeat this call. The
        // amount and content come from the fields set in send().
        API.transferMoneyCard(isSms, card, this.amountText, this.content, sourceAccount, sourceBankCode, bankCode, orderId, orderIdRequest, otpCode, pin, cardPin, "", false, new TransferCallback(this, this, card, bankCode, selectedSrc, isSms, pin, cardPin, sourceAccount, sourceBankCode));
    }

}
