/*
 * Lets a user top up a mobile number. A phone number, typed, picked from contacts or taken from
 * history, is resolved to a provider code; an amount is chosen; and the request passes through
 * PaymentConfirmFragment to one of three submit methods. The VIETTEL code gets a fixed amount grid
 * that includes a full-debt entry, while other codes hide the amount layout and load amounts from
 * the service Realm. dispatchPayment routes the chosen money source to submitExternalPayment,
 * submitViettelPayment or submitPayAllViettel, whose callback classes handle OTP, receipts and
 * history by reading this fragment's package-private fields.
 */
package vn.dalriza.sdk.payment.telcopayment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fp.ConfigLists;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.BankItem;
import app.peltarix.model.BankWrapper;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.ContactModel;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.LabelValue;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.PromotionItem;
import app.peltarix.model.PromotionItem2;
import app.peltarix.model.RecordList;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;

import app.ui.BillAdapter;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.IntegerIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.account.LoginRegisterActivity;
import vn.dalriza.sdk.adapter.AmountAdapter;
import vn.dalriza.sdk.dialog.DialogListMyBuild;
import vn.dalriza.sdk.fragments.peltarix.PrivilegeFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SingleValueResponse4;
import vn.dalriza.sdk.model.response.TripleFieldResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.view.MyRecycleView;
import vn.dalriza.sdk.view.OnItemClickListener;
import vn.dalriza.sdk.view.RecyclerTouchListener;
import vn.dalriza.sdk.view.SingleLineTextView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import app.adapter.PhoneSearchAdapter;

import cymevan.AccountRecord;
import cymevan.ContactManager;
import cymevan.RealmManager;

public class TelcoPaymentFragment extends BaseFragment2 {

    /**
     * Bound to R.id.titleLayout; applyProviderResult hides it for providers other than VIETTEL,
     * and resetAmountToDefault shows it again.
     */
    @BindView(R.id.titleLayout)
    RelativeLayout amountLayout;

    @BindView(R.id.btnSend)
    TextView btnSend;

    @BindView(R.id.edtAmount)
    MaterialEditText edtAmount;
    @BindView(R.id.edtPhone)
    MaterialAutoCompleteTextView edtPhone;

    /**
     * Amount chips: four columns in portrait and eight in landscape, set in setupViews.
     */
    @BindView(R.id.rcvListAmount)
    MyRecycleView rcvListAmount;

    @BindView(R.id.rcvListHistory)
    MyRecycleView rcvListHistory;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.img_banner)
    ImageView img_banner;

    @BindView(R.id.aiGuide)
    SingleLineTextView tvHelpVoucher;
    @BindView(R.id.tv_note_campain)
    TextView tv_note_campain;

    @BindView(R.id.tvMoneySub)
    TextView tvMoneySub;

    @BindView(R.id.loMoneySub)
    View loMoneySub;

    @BindView(R.id.tvTitleHis)
    View tvTitleHis;

    @BindView(R.id.tvViewMore)
    View tvViewMore;

    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.loPrivilege)
    LinearLayout loPrivilege;
    @BindView(R.id.ivItems)
    ImageView ivItems;

    /**
     * The backing list of amountAdapter. setupViettelAmounts and loadServiceProvider clear and
     * refill this same instance, so the adapter keeps its list. Each BankItem's index chooses the
     * branch in onAmountSelected: 0 for a plain amount, 1 for full debt.
     */
    private List<BankItem> amounts = new ArrayList<>();
    private AmountAdapter amountAdapter;

    private PhoneSearchAdapter phoneSuggestAdapter;

    private Realm realm;

    /**
     * The provider whose amounts are currently in amounts; a matching code skips the rebuild.
     * loadServiceProvider sets it to null when no service record exists, so the next lookup
     * rebuilds.
     */
    private String lastProviderCode;
    /**
     * The last normalized phone text seen by onPhoneTextChanged. A change that normalizes to the
     * same value is ignored, and a failed provider lookup is dropped once the text has moved on.
     */
    private String lastPhoneInput;
    /**
     * True after a result for a provider other than VIETTEL. validateFields then skips reading
     * edtAmount and relies on the enteredAmount set by a chip or by history; Done or Next on the
     * phone field submits at once.
     */
    private boolean isOtherProvider = false;

    private BillAdapter historyAdapter;
    private List<ServiceBill> historyItems = new ArrayList<>();


    private PromotionItem bannerPromotion;
    private TransactionDetail2 bannerService;
    private String bannerFieldType;
    /**
     * The voucher given to PaymentConfirmFragment; it also selects the provider code there. The
     * payment callbacks post VoucherUsedEvent when it is non-null.
     */
    ListCodexResponse.Data.Codex selectedCodex = null;
    /**
     * The order id of the last first-step submission. It is shown by the OTP dialog and sent as
     * the confirmation order id on confirm, after which it is cleared.
     */
    String pendingOrderId;
    /**
     * Time in milliseconds of the last validateFields call that passed the one-second guard.
     */
    private long lastSubmitTime;

    private ServiceBill lastHistory;
    private UserSession userInfo;
    /**
     * Set when the full-debt chip is chosen. While true, the amount field shows that chip's label,
     * no amount is sent, and dispatchPayment calls submitPayAllViettel. Clicking or focusing the
     * amount field, choosing a plain amount, refilling from history or a provider change clears
     * it.
     */
    private boolean isFullDebt = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentTelcoPayment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData opens the Realms that loadHistory in setupViews reads. setupViews creates
        // amountAdapter, which the watchers from initControl and the phone prefill below call
        // into, so this order has to hold.
        super.onViewCreated(view, savedInstanceState);
        initData();
        setupViews();
        initControl();
        if (!Toolbox.isEmpty(UserSession.getInstance().phoneNumber))
            setPhoneFormatted(UserSession.getInstance().phoneNumber);

        isFullDebt = false;
        // fillFromHistory returns at once when lastHistory is null.
        fillFromHistory(lastHistory);
    }

    private void initControl() {
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                onPhoneTextChanged(editable);
            }
        });

        // Focusing or clicking the amount field leaves full-debt mode; the two handlers do the
        // same reset.
        edtAmount.setOnFocusChangeListener((v, hasFocus) -> {
            onAmountFocusChanged(v, hasFocus);
        });

        edtAmount.setOnClickListener(v -> {
            onAmountClicked(v);
        });

        edtAmount.setOnEditorActionListener((v, actionId, event) ->
                onAmountEditorAction(v, actionId, event));

        edtPhone.setOnEditorActionListener((v, actionId, event) ->
                onPhoneEditorAction(v, actionId, event));

        // Added after CurrencyTextWatcher; every change is passed through Toolbox.getTextDefault
        // to amountAdapter.setSelectedAmount, so the chip selection follows the typed text.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                amountAdapter.setSelectedAmount(Toolbox.getTextDefault(edtAmount));
            }
        });

        rcvListHistory.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rcvListHistory,
                new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes historyItems, the same list the history adapter shows; the
                // tapped record refills the phone and amount.
                ServiceBill history = historyItems.get(position);
                fillFromHistory(history);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        edtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            onPhoneFocusChanged(v, hasFocus);
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
    }

    private void initData() {
        // The service Realm serves loadServiceProvider's provider lookup. The history Realm is
        // shared with the payment callbacks, which save successful payments into it.
        realm = RealmManager.getServiceRealm();
        historyRealm = RealmManager.getHistoryRealm();

        // Contacts arrive through contactsListener, which onDestroyView unregisters.
        ContactManager.getInstance().addListener(contactsListener);
        ContactManager.getInstance().checkAndLoadContacts(getActivity(), false);
    }

    private void setupViews() {
        setHasOptionsMenu(true);
        applyBannerConfig();

        // userInfo is kept for getPhoneOwnerLabel's comparison with the user's own number.
        userInfo = UserSession.getInstance();

        amountAdapter = new AmountAdapter(amounts, item -> onAmountSelected(item));
        rcvListAmount.setAdapter(amountAdapter);
        GridLayoutManager layoutManager = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                new GridLayoutManager(getContext(), 8) : new GridLayoutManager(getContext(), 4);
        rcvListAmount.setLayoutManager(layoutManager);
        rcvListAmount.setExpanded(true);

        // The screen starts in VIETTEL mode until a phone lookup says otherwise; this also fills
        // amounts through the adapter created just above.
        setupViettelAmounts();

        historyAdapter = new BillAdapter(historyItems);
        rcvListHistory.setAdapter(historyAdapter);

        loadHistory();

        // swipe a history entry to delete it; drag and swipe directions are left | right
        ItemTouchHelper.SimpleCallback listener = new ItemTouchHelper.SimpleCallback(12, 12) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured now and reused in onSuccess for notifyItemRemoved once
                // the server has accepted the deletion.
                final int position = viewHolder.getAdapterPosition();
                final ServiceBill item = historyItems.get(position);

                MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                dialog.content("Bạn có chắc muốn xóa giao dịch này?")
                        .positiveText("CÓ")
                        .negativeText("KHÔNG")
                        .positiveColor(Color.parseColor("#009688"))
                        .negativeColor(Color.parseColor("#212121"))
                        .cancelable(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Cancelling redraws the list, which brings the swiped-away row
                                // back.
                                historyAdapter.notifyDataSetChanged();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The row leaves the adapter, historyItems and the history Realm
                                // only after the server accepts the deletion; on either error path
                                // the list is redrawn so the row returns.
                                API.delHistory(item.idHistory, "0", new RequestCallback<Response>(TelcoPaymentFragment.this) {
                                    @Override
                                    public void onSuccess(Response data) {
                                        historyAdapter.notifyItemRemoved(position);
                                        historyItems.remove(item);
                                        RealmManager.deleteHistory(historyRealm, item);
                                    }

                                    @Override
                                    public void onError(String i, String s, String s1, String s2, Response response) {
                                        super.onError(i, s, s1, s2, response);
                                        historyAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onSpecialError(String i, String s) {
                                        super.onSpecialError(i, s);
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                });

                            }
                        })
                        .show();
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(listener);
        itemTouchHelper.attachToRecyclerView(rcvListHistory);
    }

    private void applyBannerConfig() {
        // Reads the cached article list JSON from PrefsStore. The record with category
        // "service_banner" and id "2666" drives img_banner and bannerPromotion. Every other record
        // with a category sets card_view's bottom margin to 20. An empty iconLink hides the
        // banner, while a null one shows it and passes "notImage" to Glide.
        String result = PrefsStore.getListArticles();
        Gson gson = new Gson();
        RecordList listAricles = gson.fromJson(result, RecordList.class);
        if(listAricles != null && listAricles.records!=null && listAricles.records.size() > 0) {
            for (BankWrapper _item: listAricles.records) {
                PromotionItem2 item = _item.item;
                if(item.mCategory != null){
                    if ("service_banner".equals(item.mCategory.trim()) && "2666".equals(item._id)) {
                        if (item.iconLink != null && "".equals(item.iconLink)) img_banner.setVisibility(View.GONE);
                        else {
                            img_banner.setVisibility(View.VISIBLE);
                            String iconLinkBanner = "notImage";
                            if (!Toolbox.isEmpty(item.iconLink)) iconLinkBanner = item.iconLink;
                            Glide.with(getActivity()).load(iconLinkBanner).into(img_banner);
                        }

                        if (!Toolbox.isEmpty(item.promotion)) {
                            try {
                                // The promotion JSON becomes bannerPromotion with the record's
                                // title as its code; a parse failure is printed and
                                // bannerPromotion keeps its previous value.
                                bannerPromotion =
                                        Toolbox.gson().fromJson(item.promotion, PromotionItem.class);
                                bannerPromotion.setCode(item.mTitle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else{
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) card_view.getLayoutParams();
                        p.bottomMargin=20;
                        card_view.setLayoutParams(p);
                    }
                }

            }
        }
    }

    /**
     * Runs on every phone text change. Text that normalizes to lastPhoneInput stops at once. Text
     * that Toolbox.checkNumber rejects is still recorded and then dropped. A number passing
     * validatePhoneNew is looked up asynchronously, and any other number returns the screen to
     * VIETTEL mode.
     */
    private void onPhoneTextChanged(Editable editable) {
        String phoneNumber = Toolbox.nomalLizieNumber(editable.toString());
        if(phoneNumber.equals(lastPhoneInput)) return;
        lastPhoneInput = phoneNumber;
        if(!Toolbox.checkNumber(phoneNumber)) return;

        // validate phone number
        if (Toolbox.validatePhoneNew(phoneNumber)) {
            API.getTelcoProvider(phoneNumber, new RequestCallback<SingleValueResponse4>() {
                @Override
                public void onSuccess(SingleValueResponse4 data) {
                    // A successful reply is applied directly, without comparing against
                    // lastPhoneInput.
                    applyProviderResult(phoneNumber, data);
                }

                @Override
                public void onError(String i, String s, String s1, String s2, Response response) {
                    // A failed lookup falls back to carrier detection from the number prefix,
                    // unless the text has changed in the meantime.
                    if (phoneNumber.equals(lastPhoneInput)) applyProviderResult(phoneNumber, null);
                }

                @Override
                public void onSpecialError(String i, String s) {
                    if (phoneNumber.equals(lastPhoneInput)) applyProviderResult(phoneNumber, null);
                }
            });
        } else {
            resetAmountToDefault();
        }
    }

    /**
     * Without a session, the history section is hidden; otherwise the history is fetched again
     * from the server rather than read from the Realm.
     */
    private void refreshHistory() {
        if(Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
        }else {
            fetchMyBuilds();
        }
    }

    /**
     * Leaves full-debt mode: the 13-character limit for plain amounts is restored and the label is
     * removed, so the user starts a fresh amount.
     */
    private void onAmountClicked(View v) {
        if (isFullDebt) {
            InputFilter filterArray[] = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter( 13 );
            edtAmount.setFilters(filterArray);
            this.edtAmount.setText("");
            isFullDebt = false;
        }
    }

    private void onRefresh() {
        // The spinner stops at once; the new list arrives later through fetchMyBuilds' callback.
        swipeRefreshLayout.setRefreshing(false);
        // The load-history flag is raised here and lowered by fetchMyBuilds once new history has
        // been stored.
        PrefsStore.setLoadHistory(true);
        refreshHistory();
    }

    /**
     * With focus, the field shows the bare number under the phoneMaxLength limit. Without focus,
     * it shows the formatted number plus the owner label under a 50-character limit. Each setText
     * re-enters onPhoneTextChanged, where lastPhoneInput prevents a repeat lookup when the
     * normalized number is unchanged.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        String phoneNumber = Toolbox.nomalLizieNumber(edtPhone.getText().toString());
        if(hasFocus) setPhoneNumberLimited(phoneNumber);
        else setPhoneNumberWithOwner(phoneNumber);
    }

    private void onAmountFocusChanged(View v, boolean hasFocus) {
        if(hasFocus && isFullDebt) {
            InputFilter filterArray[] = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter( 13 );
            edtAmount.setFilters(filterArray);
            this.edtAmount.setText("");
            isFullDebt = false;
        }
    }

    /**
     * Passes the number through Toolbox.formatMobileHead0, then uses the display that matches the
     * field's current focus.
     */
    private void setPhoneFormatted(String newVal) {
        newVal = Toolbox.formatMobileHead0(newVal);
        if(edtPhone.hasFocus()) setPhoneNumberLimited(newVal);
        else setPhoneNumberWithOwner(newVal);
    }

    private void setPhoneNumberLimited(String newVal) {
        InputFilter[] FilterArray = new InputFilter[1];
        // The limit is set before setText because TextView runs its input filters on text set in
        // code as well; a filter set afterwards would not cut the text already placed.
        FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(IntegerIds.phoneMaxLength));
        edtPhone.setFilters(FilterArray);
        edtPhone.setText(newVal);
    }

    private void setPhoneNumberWithOwner(String newVal) {
        InputFilter[] FilterArray = new InputFilter[1];
        // Fifty characters leave room for the formatted number plus a label such as "(Tôi)" or a
        // contact's first name.
        FilterArray[0] = new InputFilter.LengthFilter( 50 );
        edtPhone.setFilters(FilterArray);

        String formatted = Toolbox.formatPhoneNumber(newVal);
        String owner = getPhoneOwnerLabel(newVal);
        if(!Toolbox.isEmpty(owner)) formatted = formatted + " " + owner;
        edtPhone.setText(formatted);
    }

    /**
     * Returns to VIETTEL mode: the VIETTEL grid and codes, a defaultAmount of "100000", and a
     * visible amount layout.
     */
    private void resetAmountToDefault() {
        isOtherProvider = false;
        setupViettelAmounts();
        defaultAmount = "100000";
        amountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * "100000" for VIETTEL, or the service record's default for other providers. It is null when
     * no record exists, which makes validateFields stop with serviceNotFound. It is also sent to
     * the submit APIs and the confirmation builder, and stored as ServiceBill.serviceType.
     */
    String defaultAmount;
    /**
     * Set by applyProviderResult or setupViettelAmounts. A providerCode of "UKN" or "" makes
     * validateFields reject the phone number, and the callbacks read both values for the receipt
     * and history.
     */
    String providerCode, providerName;
    /**
     * "TELCO_VIETTEL" for VIETTEL, otherwise the service record's code; it goes to the
     * confirmation builder's fee text and to CardPaymentRequest.
     */
    private String serviceCode;

    /**
     * validateFields sets phoneNumber from edtPhone. enteredAmount comes from a chip, history or
     * the amount field. The payment callbacks read both when a reply arrives.
     */
    String phoneNumber, enteredAmount;

    private ContactManager.ContactsCallback contactsListener = new ContactManager.ContactsCallback() {
        @Override
        public void onContactsReady(List<ContactModel> contacts) {
            // Contacts are applied on the UI thread, and only when isSafe() returns true.
            if(isSafe()) getActivity().runOnUiThread(() -> updateContacts(contacts));
        }
    };

    private List<ContactModel> contacts = new ArrayList<>();

    /**
     * Copies the contacts into this fragment's own list, which getPhoneOwnerLabel searches, and
     * builds a new suggestion adapter over it.
     */
    private void updateContacts(final List<ContactModel> result) {
        contacts.clear();
        contacts.addAll(result);

        phoneSuggestAdapter = new PhoneSearchAdapter(getContext(), LayoutIds.itemPhoneSuggest, contacts);
        edtPhone.setAdapter(phoneSuggestAdapter);
    }

    /**
     * Returns "(Tôi)" when the number matches the session user's, "(firstName)" for the first
     * matching contact, or "". Both formatMobileHead0 and formatMobileHead84 forms are compared,
     * and any exception is printed and yields the label found so far.
     */
    private String getPhoneOwnerLabel(String phoneNumber) {
        if(Toolbox.isEmpty(phoneNumber)) return "";

        // compare phone number
        String ownerLabel = "", phone1, phone2;
        phone1 = Toolbox.formatMobileHead0(phoneNumber);
        phone2 = Toolbox.formatMobileHead84(phoneNumber);

        try {
            String myNumber = userInfo.phoneNumber;
            if(!Toolbox.isEmpty(myNumber)) {
                if(phone1.equals(myNumber) || phone2.equals(myNumber)) {
                    ownerLabel = "(Tôi)";
                    return ownerLabel;
                }
            }

            for (ContactModel item: contacts) {
                // Contacts are matched against their displayName field as it stands, while the
                // label takes firstName.
                if(phone1.equals(item.displayName) || phone2.equals(item.displayName)) {
                    ownerLabel = "(" + item.firstName + ")";
                    return ownerLabel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ownerLabel;
    }

    private void onContactPicked(String tel) {
        setPhoneFormatted(tel);
    }

    /**
     * Done on the amount keyboard runs the same checks as the send button.
     */
    private boolean onAmountEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE)) {
            validateFields();
            return true;
        }
        return false;
    }

    /**
     * For providers other than VIETTEL, the amount comes from chips, so Done or Next validates
     * straight away; otherwise focus moves on to the amount field.
     */
    private boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if(isOtherProvider) validateFields();
            else {
                edtAmount.requestFocus();
                edtAmount.setFocusable(true);
                edtAmount.setFocusableInTouchMode(true);
            }
            return true;
        }
        return false;
    }

    private void showConfirmDialog() {
        ArrayList<PaymentSourceItem> items = new ArrayList<>();
        items.add(new PaymentSourceItem("Nhà mạng", providerName));
        items.add(new PaymentSourceItem("Số điện thoại", Toolbox.formatPhoneNumber(phoneNumber)));

        // The request type passed to the confirmation builder is 3 when the user pays for their
        // own number and 27 otherwise. For VIETTEL, both converted forms of the entered number are
        // compared with the session number as stored. For other providers, both sides go through
        // formatMobileHead0 first.
        int rqTypeCheckFee = 27;

        if("VIETTEL".equals(providerCode)) {
            if(Toolbox.formatMobileHead84(phoneNumber).equals(UserSession.getInstance().phoneNumber) ||
                    Toolbox.formatMobileHead0(phoneNumber).equals(UserSession.getInstance().phoneNumber))
                rqTypeCheckFee = 3;
        } else {
            if(Toolbox.formatMobileHead0(phoneNumber).equals(Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)))
                rqTypeCheckFee = 3;
        }

        String strAmount = "";
        // Full debt is sent only for VIETTEL; for any other provider a toast is shown and no
        // confirmation screen opens.
        if (isFullDebt) {
            if("VIETTEL".equals(providerCode)) strAmount = "Toàn bộ nợ cước";
            else {
                showToastMsg("Nhà mạng của quý khách không hỗ trợ thanh toán toàn bộ nợ cước");
                return;
            }
        }else {
            strAmount = Toolbox.formatMoney(enteredAmount) + " VND";
        }

        items.add(new PaymentSourceItem("Số tiền", strAmount));

        ConfirmPaymentBuilder builder = new ConfirmPaymentBuilder()
                .setRequestType(rqTypeCheckFee)
                .setSourceBank(enteredAmount)
                .setPhoneNumber(defaultAmount);

        // This local providerCode hides the field. It is the voucher's app service code when a
        // voucher is selected, otherwise the banner service's agentCodeCustomer after a banner
        // tap, otherwise defaultAmount.
        String providerCode = selectedCodex == null ? (bannerService == null ? defaultAmount : bannerService.agentCodeCustomer) : selectedCodex.getAppServiceCode();
        // In full-debt mode, the CardPaymentRequest carries an empty amount.
        PaymentConfirmFragment fmConfirm = builder.setProviderCode(providerCode)
                .setCodex(selectedCodex)
                .setDiscountCodex(selectedCodex)
                .setPromoCodex(selectedCodex)
                .setFeeText(serviceCode)
                .setOwnerName(phoneNumber)
                .setMerchantCode(UserSession.getInstance().merchantCode)
                .setListener(new CardPaymentRequest(
                        isFullDebt ? "" : enteredAmount,
                        serviceCode,
                        defaultAmount,
                        phoneNumber,
                        ""))
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource moneySource) {
                        // All three source events go through rqChangeMoneySource and end in
                        // dispatchPayment; only the voucher event passes a codex, and the others
                        // pass null.
                        rqChangeMoneySource(moneySource, (source, bankCode, pin, cardPin)
                                -> selectedWithoutVoucher(source, bankCode, pin, cardPin));
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource moneySource,ListCodexResponse.Data.Codex codex) {
                        rqChangeMoneySource(moneySource, (source, bankCode, pin, cardPin)
                                -> selectedWithVoucher(codex, source, bankCode, pin, cardPin));
                    }
                    @Override
                    public void onSourceCleared(MoneySource moneySource) {
                        rqChangeMoneySource(moneySource, (source, bankCode, pin, cardPin)
                                -> clearedSource(source, bankCode, pin, cardPin));
                    }

                    private void selectedWithoutVoucher(MoneySource source, final String bankCode, final String pin, final String cardPin) {
                        dispatchPayment(source, null, bankCode, pin, cardPin);
                    }

                    private void selectedWithVoucher(ListCodexResponse.Data.Codex codex, MoneySource source, final String bankCode, final String pin, final String cardPin) {
                        dispatchPayment(source, codex, bankCode, pin, cardPin);
                    }
                    private void clearedSource(MoneySource source, final String bankCode, final String pin, final String cardPin) {
                        dispatchPayment(source, null, bankCode, pin, cardPin);
                    }
                })
                .buildFragment(items);
        ((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog("", 2), fmConfirm);
    }

    /**
     * Starts a first-step submission, with isConfirm false and an empty OTP, on one of three
     * routes. Full debt with VIETTEL calls submitPayAllViettel. A plain amount with VIETTEL calls
     * submitViettelPayment. A plain amount with any other provider calls submitExternalPayment.
     * Full debt with another provider sends nothing, which showConfirmDialog already blocks.
     */
    private void dispatchPayment(MoneySource source, ListCodexResponse.Data.Codex codex, String bankCode, String pin, String cardPin) {
        // Account number and bank code are filled only when the source is flagged isMoneySource;
        // otherwise both stay null.
        String bankCodeSource = null, accountNumberSource = null;
        if (source != null && source.isMoneySource) {
            accountNumberSource = source.accountNumber;
            bankCodeSource = source.bankCode;
        }
        // The OTP channel follows BaseActivity.otpType: SMS only when it equals "SMS".
        boolean useSms = "SMS".equals(BaseActivity.otpType);
        if (isFullDebt) {
            if ("VIETTEL".equals(providerCode))
                submitPayAllViettel(useSms, false, source, bankCode, pin, cardPin, accountNumberSource, bankCodeSource, "", codex);
        }else {
            if ("VIETTEL".equals(providerCode))
                submitViettelPayment(useSms, false, source, bankCode, pin, cardPin, accountNumberSource, bankCodeSource, "", codex);
            else
                submitExternalPayment(useSms, false, source, bankCode, pin, cardPin, accountNumberSource, bankCodeSource, "", codex);
        }
    }

    /**
     * The payment callbacks call this after showing a receipt; clearing edtPhone also runs
     * onPhoneTextChanged.
     */
    public void clearInputs() {
        if(this.edtAmount != null) this.edtAmount.setText("");
        if(this.edtPhone != null) this.edtPhone.setText("");
        amountAdapter.setSelectedAmount("");
    }

    /**
     * Each call takes a new order id. As a worked example, a first call with order A stores A in
     * pendingOrderId, and the OTP dialog shows A. Confirming calls again with isConfirm true,
     * sending new id B with confOrderId A and clearing pendingOrderId. A resend instead makes a
     * new id C pending. source must be non-null, because its napas_order_id is read.
     */
    final void submitExternalPayment(boolean useOtpSms,
                                     boolean isConfirm,
                                     MoneySource source,
                                     String bankCode,
                                     String pin,
                                     String cardPin,
                                     String accountNumberSource,
                                     String bankCodeSource,
                                     String otpValue,
                                     ListCodexResponse.Data.Codex codex) {
        String orderId = Toolbox.getOrderId();
        String confOrderId = "";
        if(isConfirm) {
            confOrderId = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = orderId;
        }

        // With a voucher, the voucher id and its first code are wrapped in a LabelValue,
        // serialized with Gson and Base64-encoded without line breaks; getCodes() must then hold
        // at least one entry.
        String prepaidCode = "";
        if(codex!=null&&codex.getCodes()!=null)
        {
            prepaidCode = Base64.encodeToString(new Gson().toJson(new LabelValue(String.valueOf(codex.getVoucher().getId()),codex.getCodes().get(0).getCodex())).getBytes(), Base64.NO_WRAP);
        }
        // The callback keeps these arguments, and its OTP listener hands them back in the same
        // order.
        API.billPaymentExternal(useOtpSms, defaultAmount, providerCode, providerName, "TELCO",
                phoneNumber, enteredAmount, accountNumberSource, bankCodeSource, bankCode, orderId, confOrderId, otpValue,
                pin, cardPin, source.napas_order_id, prepaidCode, new ExternalPaymentCallback(this, this, codex, bankCode, source, useOtpSms, pin, cardPin, accountNumberSource, bankCodeSource));
    }
    /**
     * Same order-id and voucher handling as submitExternalPayment, but on the full-debt endpoint.
     */
    final void submitPayAllViettel(boolean useOtpSms,
                                   boolean isConfirm,
                                   MoneySource source,
                                   String bankCode,
                                   String pin,
                                   String cardPin,
                                   String accountNumberSource,
                                   String bankCodeSource,
                                   String otpValue,
                                   ListCodexResponse.Data.Codex codex) {
        String orderId = Toolbox.getOrderId();
        String confOrderId = "";
        if(isConfirm) {
            confOrderId = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = orderId;
        }
        String prepaidCode = "";
        if(codex!=null&&codex.getCodes()!=null)
        {
            prepaidCode = Base64.encodeToString(new Gson().toJson(new LabelValue(String.valueOf(codex.getVoucher().getId()),codex.getCodes().get(0).getCodex())).getBytes(), Base64.NO_WRAP);
        }
        // The amount argument is null, so the amount settled is known only from the reply that
        // PayAllViettelCallback shows.
        API.telcoPayAllViettel(useOtpSms, defaultAmount, phoneNumber, null, providerCode,
                accountNumberSource, bankCodeSource, bankCode, orderId, confOrderId, otpValue,
                pin, cardPin, source.napas_order_id, prepaidCode, new PayAllViettelCallback(this, this, codex, bankCode, source, useOtpSms, pin, cardPin, accountNumberSource, bankCodeSource));
    }

    /**
     * Same order-id and voucher handling as submitExternalPayment, on the VIETTEL endpoint,
     * sending enteredAmount.
     */
    final void submitViettelPayment(boolean useOtpSms,
                                    boolean isConfirm,
                                    MoneySource source,
                                    String bankCode,
                                    String pin,
                                    String cardPin,
                                    String accountNumberSource,
                                    String bankCodeSource,
                                    String otpValue,
                                    ListCodexResponse.Data.Codex codex) {
        String orderId = Toolbox.getOrderId();
        String confOrderId = "";
        if(isConfirm) {
            confOrderId = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = orderId;
        }

        String prepaidCode = "";

        if(codex!=null&&codex.getCodes()!=null)
        {
            prepaidCode = Base64.encodeToString(new Gson().toJson(new LabelValue(String.valueOf(codex.getVoucher().getId()),codex.getCodes().get(0).getCodex())).getBytes(), Base64.NO_WRAP);
        }
        API.telcoPaymentViettel(useOtpSms, defaultAmount, phoneNumber, enteredAmount,
                providerCode, accountNumberSource, bankCodeSource, bankCode, orderId, confOrderId, otpValue,
                pin, cardPin, source.napas_order_id, prepaidCode, new ViettelPaymentCallback(this, this, codex, bankCode, source, useOtpSms, pin, cardPin, accountNumberSource, bankCodeSource));
    }

    /**
     * Sets providerCode and providerName from a lookup reply, or from the number's prefix when the
     * reply is null, then switches the screen mode.
     */
    private void applyProviderResult(String phoneNumber, SingleValueResponse4 data) {
        try {
            if (data != null && !Toolbox.isEmpty(data.value)) {
                // A reply with a value but a code other than "00" marks the provider "UKN" and
                // leaves providerName unchanged.
                if(!"00".equals(data.code)) {
                    providerCode = "UKN";
                } else {
                    providerCode = data.value;
                    providerName = Toolbox.getProviderNameWithCode(providerCode);
                }
            } else{
                // Toolbox.getProviderCode returns the code at index 0 and the name at index 1.
                String[] providerData = Toolbox.getProviderCode(phoneNumber);
                providerCode = providerData[0];
                providerName = providerData[1];
            }

            // validate Viettel
            if ("VIETTEL".equals(providerCode)) {
                resetAmountToDefault();
            }else {
                // Other providers hide the amount layout, leave full-debt mode and load their
                // amount chips from the service Realm.
                isOtherProvider = true;
                isFullDebt = false;
                amountLayout.setVisibility(View.GONE);
                loadServiceProvider(providerCode);
            }
        }catch (Exception e){
            // An exception is printed and swallowed, so the fields may be left partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Puts the VIETTEL codes and defaults in place on every call, but rebuilds the chip list and
     * privilege banner only when lastProviderCode differs.
     */
    private void setupViettelAmounts() {
        defaultAmount = "100000";
        providerCode = "VIETTEL";
        serviceCode = "TELCO_VIETTEL";
        rcvListAmount.setVisibility(View.VISIBLE);

        // When the list is already for VIETTEL, amounts and loPrivilege are left as they are.
        if(providerCode.equals(lastProviderCode)) return;

        if(amounts != null && amounts.size() > 0) amounts.clear();
        amounts.add(new BankItem("10.000",0));
        amounts.add(new BankItem("20.000",0));
        amounts.add(new BankItem("30.000",0));
        amounts.add(new BankItem("50.000",0));
        amounts.add(new BankItem("100.000",0));
        amounts.add(new BankItem("200.000",0));
        amounts.add(new BankItem("300.000",0));
        amounts.add(new BankItem("500.000",0));
        // Index 1 marks the full-debt chip, and onAmountSelected branches on it; the other eight
        // chips use index 0.
        amounts.add(new BankItem("Toàn bộ nợ cước",1));
        // The privilege banner depends on the BANNER_PRIVILEGE support check and a session; with
        // an empty balance, loPrivilege is left unchanged.
        if(Toolbox.checkSupportDate("BANNER_PRIVILEGE") && !Toolbox.isEmpty(UserSession.getInstance().sessionId)){

            String balance = UserSession.getInstance().balance;
            if(!Toolbox.isEmpty(balance)) {
                // The session balance must parse as a number. The banner shows from 10000 upward,
                // so "9500" hides it and "10000" shows it.
                float balanceFloat = Float.parseFloat(balance);
                if(balanceFloat >= 10000) {
                    loPrivilege.setVisibility(View.VISIBLE);
                    Glide.with(ivItems.getContext()).load(vn.dalriza.sdk.NativeCall.getMediaUrl() + "images/image_cms/banner_privilege.png").into(ivItems);
                }else {
                    loPrivilege.setVisibility(View.GONE);
                }
            }
        }

        amountAdapter.notifyDataSetChanged();
        lastProviderCode = providerCode;
    }

    /**
     * Loads the amounts and service codes of a non-Viettel provider.
     */
    private void loadServiceProvider(String serviceProvider) {
        // An unknown or empty code hides the amount grid and leaves every other field as it is.
        if ("UKN".equals(serviceProvider) || "".equals(serviceProvider)) {
            rcvListAmount.setVisibility(View.GONE);
            return;
        }

        rcvListAmount.setVisibility(View.VISIBLE);

        AccountRecord providerInfo = realm.where(AccountRecord.class)
                .equalTo("serviceProviderCode", serviceProvider)
                .equalTo("serviceType", "TELCO")
                .findFirst();
        // With no TELCO record for the provider, a null defaultAmount makes validateFields stop,
        // and a null lastProviderCode forces a rebuild next time.
        if (providerInfo == null) {
            defaultAmount = null;
            lastProviderCode = null;
            rcvListAmount.setVisibility(View.GONE);
            return;
        }
        // A repeat of the same provider keeps the current chips and entered amount.
        if (serviceProvider != null && !serviceProvider.equals(lastProviderCode)) {
            defaultAmount = providerInfo.getDefaultAmount();

            String amountStr = providerInfo.getAmountList();
            serviceCode = providerInfo.getServiceCode();

            if (!Toolbox.isEmpty(amountStr)) {
                // The record's list is comma-separated: "10000,20000,50000" gives three index-0
                // chips. An empty list keeps the previous chips.
                String[] amounts = amountStr.split(",");
                if (amounts.length > 0) {
                    this.amounts.clear();
                    for (String s : amounts) this.amounts.add(new BankItem(s, 0));
                }
            }
            // Any previous amount and full-debt state are cleared on a provider change, since they
            // belonged to another provider's list.
            enteredAmount = "";
            edtAmount.setText("");
            isFullDebt = false;
            amountAdapter.setSelectedAmount("");

            lastProviderCode = serviceProvider;
        }
    }

    /**
     * Index 0 copies the chip's amount into enteredAmount and the field with a 13-character limit.
     * Index 1 enters full-debt mode and leaves enteredAmount unchanged. Other indexes do nothing.
     */
    private void onAmountSelected(BankItem item) {
        if (item == null) return;
        switch (item.index) {
            case 0:
                enteredAmount = Toolbox.getTextDefault(item.getText());
                edtAmount.setText(Toolbox.getTextDefault(item.getText()));
                amountAdapter.setSelectedAmount(item.getText());
                isFullDebt = false;
                InputFilter filterArray[] = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter( 13 );
                edtAmount.setFilters(filterArray);
                break;
            case 1:
                // Fifteen characters fit the label exactly: "Toàn bộ nợ cước" has 15 characters
                // including spaces. The filter is set before setText so the label is not cut.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter( 15 );
                edtAmount.setFilters(FilterArray);
                edtAmount.setText("Toàn bộ nợ cước");
                isFullDebt = true;
                amountAdapter.setSelectedAmount(item.text);
                break;
            default:
                break;
        }
    }

    /**
     * Opened in initData and shared with the payment callbacks, which save each successful payment
     * into it before calling loadHistoryItems.
     */
    Realm historyRealm;

    /**
     * Fetches history from the server. On success, ConfigLists receives the bank, service and
     * account lists, and historyJson, parsed as a Beneficiary array, replaces the stored builds
     * before the list reloads. A parse failure is printed; errors leave the list as it is.
     */
    private void fetchMyBuilds() {
        API.getListMyBuild("1", new RequestCallback<HistoryListResponse>() {
            @Override
            public void onSuccess(HistoryListResponse data) {
                ConfigLists.bankList = data.bankList;
                ConfigLists.serviceList = data.serviceList;
                ConfigLists.accountList = data.accountList;

                String historyJson = data.historyJson;
                PrefsStore.setLoadMyBuild(false);
                if (!Toolbox.isEmpty(historyJson)) {
                    try {
                        Beneficiary[] items =
                                new Gson().fromJson(historyJson, Beneficiary[].class);
                        List<Beneficiary> histories = Arrays.asList(items);
                        RealmManager.replaceMyBuilds(historyRealm, histories);

                        PrefsStore.setLoadHistory(false);
                        loadHistoryItems();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String i, String s, String s1, String s2, Response response) {
            }

            @Override
            public void onSpecialError(String i, String s) {
            }
        });
    }

    private void onMyBuildSelected(ServiceBill build) {
        if (build == null) return;
        fillFromHistory(build);
    }

    /**
     * A null record is ignored. An amount that is empty or "0" clears the amount instead of
     * selecting a chip, and the form scrolls back to the top.
     */
    private void fillFromHistory(ServiceBill history) {
        if (history == null) return;
        setPhoneFormatted(history.address);
        if (!Toolbox.isEmpty(history.amount) && !"0".equals(history.amount)) {
            enteredAmount = Toolbox.getTextDefault(history.amount);
            edtAmount.setText(history.amount);
            amountAdapter.setSelectedAmount(Toolbox.getTextDefault(history.amount));
        } else {
            enteredAmount = "";
            edtAmount.setText("");
            amountAdapter.setSelectedAmount("");
        }
        isFullDebt = false;
        scrollView.scrollTo(0, 0);
    }

    /**
     * Rebuilds the recent list from the history Realm, skipping the listed service types. It keeps
     * at most three entries: with five eligible records, three are shown and View more appears. An
     * empty query leaves historyItems as it was, and visibility follows its size.
     */
    final void loadHistoryItems() {
        List<ServiceBill> hist = RealmManager.queryHistory(historyRealm, null);
        if (hist != null && hist.size() > 0) {
            historyItems.clear();
            boolean hasMore = false;
            for (ServiceBill item : hist) {
                // Records with these serviceType values are excluded here and in viewMore alike.
                if("000003".equals(item.serviceType) || "000004".equals(item.serviceType) || "000006".equals(item.serviceType) || "200000".equals(item.serviceType)
                        || "EVN".equals(item.serviceType) || "NUOC".equals(item.serviceType)) continue;
                if(historyItems.size() < 3) historyItems.add(item);
                else {
                    hasMore = true;
                    break;
                }
            }
            if(hasMore) tvViewMore.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        }
        int visibleFlag = historyItems.size() > 0 ? View.VISIBLE : View.GONE;
        rcvListHistory.setVisibility(visibleFlag);
        tvTitleHis.setVisibility(visibleFlag);
    }

    private void loadHistory() {
        if(Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
        } else {
            // An empty build store is filled from the server first; otherwise the stored history
            // is shown without a network call.
            if (RealmManager.isMyBuildEmpty(historyRealm)) fetchMyBuilds();
            else loadHistoryItems();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Saved builds need a session: without one the login screen opens, otherwise
        // DialogListMyBuild lists TELCO builds, and a pick refills the form.
        if (itemId == ViewIds.menuMyBuild) {
            if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
            } else {
                new DialogListMyBuild((BaseActivity) getActivity(),
                        "TELCO", "1",
                        build -> onMyBuildSelected(build)).show();
            }
            return true;
        }
        if (itemId == ViewIds.menuVideo) {
            String linkUrl = vn.dalriza.sdk.NativeCall.getMediaUrl() + "gui/Huong%20dan%20Nap%20DT(ghep%20nhac).mp4";
            openIntroductionVideo(item, linkUrl);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem actionItem = menu.findItem(ViewIds.menuMyBuild);
        MenuItem intro = menu.findItem(ViewIds.menuIntro);
        MenuItem receiver = menu.findItem(ViewIds.menuReceiver);
        MenuItem save = menu.findItem(ViewIds.menuSave);

        // The shared menu is trimmed to the saved-builds and video items, and the action bar title
        // is set each time the menu is prepared.
        if(intro != null) intro.setVisible(false);
        if(receiver != null) receiver.setVisible(false);
        if(save != null) save.setVisible(false);
        if(actionItem != null) actionItem.setVisible(true);
        String linkUrl = vn.dalriza.sdk.NativeCall.getMediaUrl() + "gui/Huong%20dan%20Nap%20DT(ghep%20nhac).mp4";
        setMenuItemVideo(menu, linkUrl);

        ( (BaseActivity) getActivity()).setActionBarTitle("Nạp tiền điện thoại");
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in initData so ContactManager stops calling into this
        // fragment's views.
        ContactManager.getInstance().removeListener(contactsListener);
        super.onDestroyView();
    }

    /**
     * Shows every eligible history record, with no three-item cap, and hides the link.
     */
    @OnClick(R.id.tvViewMore)
    void viewMore() {
        List<ServiceBill> hist = RealmManager.queryHistory(historyRealm, null);
        if (hist != null && hist.size() > 0) {
            historyItems.clear();
            for (ServiceBill item : hist) {
                if("000003".equals(item.serviceType) || "000004".equals(item.serviceType) || "000006".equals(item.serviceType) || "200000".equals(item.serviceType)
                        || "EVN".equals(item.serviceType) || "NUOC".equals(item.serviceType)) continue;
                historyItems.add(item);
            }
            historyAdapter.notifyDataSetChanged();
        }
        tvViewMore.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSend)
    void validateFields() {
        // A second tap within 1000 ms is ignored: taps at 0 ms and 400 ms submit once, and a tap
        // at 1200 ms is accepted again.
        long now = System.currentTimeMillis();
        if(now - lastSubmitTime < 1000) return;
        lastSubmitTime = now;

        boolean hasError = false;

        // In VIETTEL mode the amount is read from the field. Full debt skips both amount checks,
        // while a plain amount must be present and pass Toolbox.validateAmount with 5000.
        if (!isOtherProvider){
            enteredAmount = Toolbox.getTextDefault(edtAmount.getText().toString());
            if (!isFullDebt && Toolbox.isEmpty(enteredAmount)) {
                Toolbox.setViewError(edtAmount, StringIds2.amountRequired);
                hasError = true;
                loMoneySub.setVisibility(View.GONE);
            } else if (!isFullDebt && !Toolbox.validateAmount(enteredAmount, 5000)) {
                Toolbox.setViewError(edtAmount, StringIds2.amountInvalid);
                hasError = true;
                loMoneySub.setVisibility(View.GONE);
            }
        }
        else {
            // In the other-provider mode, enteredAmount must already have been set by a chip or by
            // history.
            if (Toolbox.isEmpty(enteredAmount)) {
                toast(getString(StringIds2.amountRequired));
                hasError = true;
                loMoneySub.setVisibility(View.GONE);
            }
        }
        // The normalized number stored here is what the confirmation screen and the payment
        // callbacks use.
        phoneNumber = Toolbox.nomalLizieNumber(edtPhone.getText().toString());
        if (Toolbox.isEmpty(phoneNumber)) {
            Toolbox.setViewError(edtPhone, StringIds2.phoneRequired);
            hasError = true;
        } else if (!Toolbox.validatePhoneNew(phoneNumber)) {
            Toolbox.setViewError(edtPhone, StringIds2.phoneInvalid);
            hasError = true;
        } else if ("UKN".equals(providerCode) || "".equals(providerCode)) {
            // A provider code of "UKN" or "" is rejected even when the number itself is valid.
            Toolbox.setViewError(edtPhone, StringIds2.providerNotSupported);
            hasError = true;
        }

        // This check runs whatever the earlier errors, and stops with a toast when no service
        // record was found.
        if (defaultAmount == null) {
            toast(getString(StringIds2.serviceNotFound));
            return;
        }

        // Without a session, the login screen opens instead of the confirmation.
        if(!hasError) {
            if(Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
            } else {
                showConfirmDialog();
            }
        }
    }

    @OnClick(R.id.aiGuide)
    void helpVoucher() {
        Intent i = new Intent(getActivity(), NotifiDetailActivity.class);
        i.putExtra(SdkConstants.URL_DETAIL_KEY,
                vn.dalriza.sdk.NativeCall.getNewsUrl() + "1219");
        startActivity(i);

    }



    @OnClick(R.id.img_banner)
    public void onClickBanner() {
        // With a parsed promotion, the service is looked up in the Realm, or a new
        // TransactionDetail2 is created, and given the promotion's URL and code. The stored
        // bannerService also becomes showConfirmDialog's fallback provider code.
        if (bannerPromotion != null) {
            bannerService = RealmManager.getServiceByTypeAndCode(
                    bannerPromotion.serviceType, bannerPromotion.serviceCode);
            bannerFieldType = bannerPromotion.fieldType;
            if (bannerService == null) bannerService = new TransactionDetail2();
            bannerService.setReference(bannerPromotion.webUrl);
            bannerService.setRemark(bannerPromotion.code);
        }

        ((MainFragmentActivity) getActivity()).navigateTo(bannerFieldType, bannerService);
    }

    @OnClick(R.id.tvPrivilege)
    public void onPrivilege(){
        openPrivilegePoints();
    }

    /**
     * Fetches the user's privilege points and, on success, opens PrivilegeFragment with the reply.
     */
    public void openPrivilegePoints(){
        API.getPrivilegePoint(UserSession.getInstance().phoneNumber,
                new RequestCallback<TripleFieldResponse>(TelcoPaymentFragment.this) {
                    @Override
                    public void onSuccess(TripleFieldResponse data) {
                        PrivilegeFragment fm = new PrivilegeFragment()
                                .setVoucher(data);
                        ((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog("", 2), fm);
                    }
                });
    }

    /**
     * The picked number goes through onContactPicked to setPhoneFormatted, which starts the
     * provider lookup like typed input.
     */
    @OnClick(R.id.ivContact)
    void askForContactPermission() {
        ((BaseActivity) getActivity()).askForContactPermission(tel -> onContactPicked(tel));
    }
}
