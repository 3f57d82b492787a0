/*
 * Runs the screen for sending money to a phone number, in two stages. First the user enters or
 * picks a phone number, which may be prefilled from a JSON argument. checkBank asks the server
 * which receiving sources that number has, then picks one by the prefilled bank code or through a
 * picker, and fills the receiver card. Next, send validates the amount and content and opens a
 * confirmation screen. The payment source chosen there goes through PIN prompts in
 * handleMoneySource, and resolveTransferType then routes it to an inside, outside or card transfer
 * call. The stages share fields such as phoneNumber, amount, content, receiveAccountNumber,
 * receiveBankCode, isBankplus and receiverName, so checkBank must finish before send.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.ContactModel;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.ReceiptInfo;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.IntegerIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.SdkStrings;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.fragments.SelectBankReceiveFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.ReferenceResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.TwoStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinTransferMoneyFragment;
import vn.dalriza.sdk.payment.InputTwoPinTransferMoneyFragment;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.InfraSourceManager;
import vn.dalriza.sdk.utils.KeyboardHelper;
import vn.dalriza.sdk.utils.MoneyWords;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import app.adapter.AmountSuggestionAdapter;
import app.adapter.PhoneSearchAdapter;

import cymevan.ContactManager;
import cymevan.RealmManager;
import cymevan.TransferRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LogoutEvent;
import events.SessionEvent;

/**
 * Holds all screen state in instance fields, each filled by an earlier step and read by a later
 * one. send and the transfer calls read receiveBankCode, receiveAccountNumber and isBankplus,
 * which only a successful bank check sets.
 */
public class TransferMobileFragment extends BaseFragment2 {
    /**
     * ButterKnife fills these bound views in onCreateView, so the methods below assume the bind
     * has already run.
     */
    @BindView(ViewIds.edt_phone)
    MaterialAutoCompleteTextView edtPhone;
    /**
     * Amount field with a suggestion adapter and a currency-formatting watcher attached in
     * initAmountField; code reads its value through Toolbox.getTextDefault rather than getText.
     */
    @BindView(ViewIds.edt_amount)
    MaterialAutoCompleteTextView edtAmount;
    @BindView(ViewIds.edt_content)
    MaterialEditText edtContent;
    @BindView(ViewIds.btn_check)
    Button btnCheck;
    @BindView(ViewIds.btn_send)
    Button btnSend;
    /**
     * checkBank shows this for an empty or invalid phone, and the phone watcher hides it again on
     * any edit.
     */
    @BindView(ViewIds.tv_error)
    TextView tvError;

    //lo nhap tien
    @BindView(ViewIds.lo_input_amount)
    View loInputAmount;
    @BindView(ViewIds.iv_bank)
    ImageView ivBank;
    @BindView(ViewIds.tv_mobile)
    TextView tvMobile;
    @BindView(ViewIds.tv_name)
    TextView tvName;
    @BindView(ViewIds.tv_bank_name)
    TextView tvBankName;

    /**
     * Shows the typed amount spelled out in words; updateAmountInWords keeps it in step with the
     * amount field.
     */
    @BindView(ViewIds.tv_money_sub)
    TextView tvMoneySub;

    /**
     * Phone entry area, shown while loInputAmount is hidden and hidden while it is shown; reset
     * and a chosen source swap the two.
     */
    @BindView(ViewIds.lo_input_name)
    View loInputName;

    @BindView(ViewIds.lo_parrent)
    View mLayoutParrent;

    /**
     * A single dialog instance that showProgressDialog creates once and then reuses with new
     * content.
     */
    public MaterialDialog progressDialog;

    ReceiptInfo prefillData; // parsed from the QRGen argument
    /**
     * Normalized phone set by checkBank; the confirm screen, the inside transfer call and the PIN
     * dialogs read it later.
     */
    String phoneNumber = "";
    /**
     * amount and content are captured from the fields in send and then sent as they are by every
     * transfer call.
     */
    String amount = "";
    String content = "";
    /**
     * Filled from the chosen source's name or from lookupReceiverName, then shown on the confirm
     * screen and passed to the PIN dialogs.
     */
    private String receiverName = "";
    /**
     * Account of the chosen receiving source. It may be null or empty, and whether it is empty
     * decides the confirm type code and the transfer route.
     */
    private String receiveAccountNumber;
    private String receiveBankCode;
    /**
     * Set only by applyPrefillJson; the transfer calls pass it together with hasPrefill.
     */
    private String formattedPhone = "";
    /**
     * Becomes true only after the prefill JSON parsed and its phone was applied. It switches
     * checkBank to automatic source matching by bank code.
     */
    private boolean hasPrefill = false;
    /**
     * Copied from the chosen MoneySource. With receiveBankCode and the account number, it picks
     * the confirm type and the transfer route.
     */
    private boolean isBankplus;

    @BindView(ViewIds.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Realm realm;
    private List<ContactModel> phoneContacts = new ArrayList<>();
    private TextWatcher phoneWatcher;
    /**
     * When true, checkBank parses with parseBankplusSources; nothing in this class sets it, so
     * parseMoneySources handles the responses.
     */
    private boolean useListParser = false;
    /**
     * When non-null, applyPendingInfo copies its displayName, subType and locationCode into the
     * phone, amount and content fields.
     */
    private Beneficiary pendingInfo;
    /**
     * updateBillSharing calls this with "done" after the bill-sharing update succeeds.
     */
    private DoneCallback doneCallback;
    private long billSharingId;
    /**
     * When true, setupScreen makes the phone, amount and content fields non-focusable, and
     * updateBillSharing reports using billSharingId.
     */
    private boolean isBillSharing = false;
    /**
     * Second string from the receiving-bank response. send passes it as the extra only when the
     * receiving bank code is VTT.
     */
    private String receiveExtra;
    /**
     * Order id of the last first-attempt transfer. A retry sends it as the previous order id and
     * then clears it.
     */
    String lastOrderId;
    /**
     * checkBank and send share this, so a tap on either within 1000 ms of the last accepted tap on
     * the other is ignored too.
     */
    private long lastClickTime;

    /**
     * Kept in a field so onDestroy can pass the same instance to ContactManager.removeListener.
     */
    private ContactManager.ContactsCallback eventListener = this::postContacts;


    public TransferMobileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_transfer_mobile, container, false);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same fragment when its view is recreated, and
        // EventBus throws if one subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the realm must exist before setupScreen queries it. initControl adds the
        // phone watcher last, so a phone set by applyPrefillJson skips the country-prefix rewrite.
        super.onViewCreated(view, savedInstanceState);
        initRealm();
        setupScreen();
        initAmountField();
        initControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a non-null pendingInfo rewrites the phone, amount and
        // content fields each time the screen returns.
        applyPendingInfo(pendingInfo);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy. EventBus is unregistered here, not in
        // onDestroyView, to match the guarded registration done for each view.
        ContactManager.getInstance().removeListener(eventListener);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRealm() {
        // The realm returned here is the one loadBankSources queries.
        realm = RealmManager.getTransferRealm();
    }

    private void setupScreen() {
        // With no arguments the title, check-button styling and prefill all stay as the layout
        // defines them.
        Bundle bundle = getArguments();

        if (bundle != null) {
            // If the key is absent, qrGen is null and Gson returns null for it. applyPrefillJson
            // then fails on prefillData.phone, catches the failure, and hasPrefill stays false.
            String qrGen = bundle.getString("QRGen");
            ((BaseActivity) getActivity()).setActionBarTitle("Chuyển đến số điện thoại");
            // The check button is styled as active up front because the prefill is expected to put
            // a phone into the field.
            btnCheck.setBackgroundResource(DrawableIds.bg_button_active);
            btnCheck.setTextColor(Color.parseColor("#ffffff"));
            applyPrefillJson(qrGen);
        }

        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        loadBankSources();

        // In bill-sharing mode the phone, amount and content come from elsewhere and the user must
        // not edit them.
        if (isBillSharing){
            edtAmount.setFocusable(false);
            edtAmount.setFocusableInTouchMode(false);

            edtContent.setFocusable(false);
            edtContent.setFocusableInTouchMode(false);

            edtPhone.setFocusable(false);
            edtPhone.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle("Chuyển đến số điện thoại");

        // The item is hidden only if the host's menu contains it; a menu without it is left alone.
        MenuItem menuCheckTransaction = menu.findItem(ViewIds.menu_check_transaction);
        if (menuCheckTransaction != null) {
            menuCheckTransaction.setVisible(false);
        }
    }

    // the joined list of linked accounts is built but not used
    private void loadBankSources() {
        String linkBankAccount = "";
        RealmResults<TransferRecord> bankAccounts = realm.where(TransferRecord.class)
                .equalTo("type", "NAPAS")
                .beginGroup()
                .equalTo("bankCode", "MB")
                .or()
                .equalTo("bankCode", "VTT")
                .or()
                .equalTo("bankCode", "BIDV")
                .endGroup()
                .findAll();
        if (bankAccounts != null)
            for (TransferRecord bankAccount : bankAccounts) {
                linkBankAccount = linkBankAccount + "," + bankAccount.getAccountNumber();
            }
    }

    // nhap sdt vao cac edit text
    public void applyPrefillJson(String jsonString) {
        // Bad JSON, a null argument or a null phone throws here and is swallowed, leaving
        // hasPrefill false. The field and formattedPhone get the same formatted value.
        try {
            prefillData = new Gson().fromJson(jsonString, ReceiptInfo.class);
            edtPhone.setText(Toolbox.getDefaultPhoneFormat(prefillData.phone));
            formattedPhone = Toolbox.getDefaultPhoneFormat(prefillData.phone);
            hasPrefill = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** api tim kiem ngan hang cho so dien thoai */
    @OnClick(ViewIds.btn_check)
    void checkBank() {
        // Checked before the debounce, so a tap on an empty field does not start the one-second
        // window.
        if (!hasPhoneInput()) {
            // do not check bank if phone is inputted empty
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: an accepted tap at 5000 ms blocks a tap at 5600 ms; a tap at 6000 ms passes
        // because the gap of 1000 is not less than 1000.
        if (currentTime - lastClickTime < 1000){
            return;
        }
        lastClickTime = currentTime;

        hideKeyboard();
        // check valid phone
        boolean isInputErr = false;
        // The emptiness test below uses the raw text, while the validity test uses this normalized
        // form.
        phoneNumber = Toolbox.nomalLizieNumber(edtPhone.getText().toString());

        // check phone
        if (Toolbox.isEmpty(edtPhone.getText().toString())) {
            tvError.setText(SdkStrings.phone_empty_error);
            tvError.setVisibility(View.VISIBLE);
            isInputErr = true;
        } else if (!Toolbox.validatePhone(phoneNumber)) {
            tvError.setText(SdkStrings.phone_invalid_error);
            tvError.setVisibility(View.VISIBLE);
            isInputErr = true;
        }

        // With an input error or no accountId in the session, no request is made; input errors are
        // already on screen.
        if (!isInputErr && !Toolbox.isEmpty(UserSession.getInstance().accountId)) {
            // Display form of the number for the receiver card and error text; phoneNumber itself
            // stays unformatted for the API.
            String finalPhoneNumber = Toolbox.isEmpty(phoneNumber)?"" : Toolbox.formatPhoneNumber(phoneNumber);

            // The extra parameter is "1" only in the new flow and empty otherwise.
            String param = Toolbox.isNewFlow()?"1":"";
            API.getListBankReceive(phoneNumber, param, new RequestCallback<TwoStringResponse>(this) {
                @Override
                public void onError(String errorCode, String message, String message_vi, String message_en, Response baseResponse) {
                    // Error code "13" gets the invite dialog instead of the default error
                    // handling.
                    if ("13".equals(errorCode)) {
                        showNotRegisteredDialog(phoneNumber);
                    } else {
                        super.onError(errorCode, message, message_vi, message_en, baseResponse);
                    }
                }

                @Override
                public void onSuccess(TwoStringResponse response) {
                    // The first string is the encoded source list; the second is kept as
                    // receiveExtra for VTT transfers.
                    String listSourceStr = response.first;
                    receiveExtra = response.second;

                    List<MoneySource> listSources = useListParser ? parseBankplusSources(listSourceStr) : parseMoneySources(listSourceStr);

                    // An empty parsed list is treated like an unregistered number and shows the
                    // invite dialog.
                    if (listSources != null && listSources.size() > 0) {
                        // Prefill path: no picker is shown, and the source is chosen by the bank
                        // code from the prefill JSON.
                        if (hasPrefill && !Toolbox.isEmpty(prefillData.bankCode)) { // navigate by QR
                            MoneySource finalSelectedSource = null;
                            // The loop does not break, so when several sources share the bank
                            // code, the last one wins.
                            for (MoneySource source : listSources) {
                                if (source.bankCode.equals(prefillData.bankCode)) {
                                    finalSelectedSource = source;
                                }
                            }

                            if (finalSelectedSource != null) {// co tai khoan khop ma ngan hang khop
                                receiveAccountNumber = finalSelectedSource.accountNumber;
                                receiveBankCode = finalSelectedSource.bankCode;
                                // binding data
                                tvMobile.setText(finalPhoneNumber);

                                // A source without a name shows "..." until lookupReceiverName may
                                // fill it.
                                if (!Toolbox.isEmpty(finalSelectedSource.bplusName)) {
                                    receiverName = finalSelectedSource.bplusName;
                                    tvName.setText(receiverName.toUpperCase());
                                } else {
                                    tvName.setText("...");
                                }

                                isBankplus = finalSelectedSource.isBankplus;
                                Bank bank = Bank.fromCode(finalSelectedSource.bankCode);
                                String bankName = bank.getName();

                                // VTT shows only the bank name; other banks append the short
                                // account form in brackets when an account exists.
                                if ("VTT".equals(finalSelectedSource.bankCode)) {
                                    tvBankName.setText(bankName);
                                } else {
                                    tvBankName.setText(String.format("%s%s", bankName, (Toolbox.isEmpty(receiveAccountNumber)) ? "" : " (" + Toolbox.formatCardShort(receiveAccountNumber) + ")"));
                                }
                                // If the icon lookup fails, the error is logged and the previous
                                // image stays.
                                try {
                                    ivBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The prefilled amount goes into the field before the amount area
                                // is revealed, so the send button styling reflects it at once.
                                edtAmount.setText(prefillData.amount);

                                loInputAmount.setVisibility(View.VISIBLE);
                                loInputName.setVisibility(View.GONE);

                                // For a non-Bankplus source with an account, the name is cleared
                                // and fetched asynchronously. tvName keeps its current text until
                                // a non-empty reply arrives.
                                if (!Toolbox.isEmpty(receiveAccountNumber) && !isBankplus) {
                                    receiverName = "";
                                    lookupReceiverName(receiveAccountNumber, receiveBankCode);
                                }

                            } else {// khong co tai khoan khop ma ngan hang khong khop
                                // No source matches the prefilled bank code, so the number cannot
                                // receive from this prefill.
                                showError("Thông báo", "Số thuê bao " + finalPhoneNumber + " không hỗ trợ chuyển tiền qua số điện thoại.");
                            }
                        } else {
                            // The name of the first VTT source, or empty if there is none, is
                            // passed to the picker along with the list and its size.
                            String vttName = "";

                            // get name from source list api
                            for (MoneySource moneySource : listSources) {
                                if (moneySource.bankCode.equals("VTT")) {
                                    vttName = moneySource.bplusName;
                                    break;
                                }
                            }

                            // The lambda runs once the user picks a source. Each early return
                            // inside it leaves the screen in phone entry with the previous
                            // selection unchanged.
                            SelectBankReceiveFragment.newInstance(listSources,"Chọn nguồn tiền người nhận", phoneNumber, vttName, "" + listSources.size(), moneySource -> {
                                // when selected
                                Bank bank = Bank.fromCode(moneySource.bankCode);
                                String bankName = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();

                                // check if qualified
                                if (Toolbox.isNewFlow()) {
                                    if (moneySource.bankCode.equals("MM")) {
                                        InfraSourceManager infraSource = InfraSourceManager.INSTANCE;
                                        if (infraSource.getPrimarySource() == null) {
                                            showHotlineMessage(bankName);
                                            return;
                                        }
                                        if (!infraSource.isPrimarySourceActive()) {
                                            showMessageWithAction(
                                                    "Thông báo",
                                                    String.format(getString(SdkStrings.source_suspended), bankName),
                                                    getString(SdkStrings.action_close),
                                                    null,
                                                    false
                                            );
                                            return;
                                        }
                                    }

                                    if (moneySource.bankCode.equals("VTT")) {
                                        InfraSourceManager infraSource = InfraSourceManager.INSTANCE;
                                        if (infraSource.getSecondarySource() == null) {
                                            showHotlineMessage(bankName);
                                            return;
                                        }
                                        if (infraSource.getSecondarySource().getStatus() == 2 || infraSource.getSecondarySource().getStatus() == 4 || infraSource.getSecondarySource().getStatus() == 5) {
                                            showMessageWithAction(
                                                    "Thông báo",
                                                    String.format(getString(SdkStrings.source_suspended), bankName),
                                                    getString(SdkStrings.action_close),
                                                    null,
                                                    false
                                            );
                                            return;
                                        }

                                        if (!infraSource.shouldPromptLink(true)) {
                                            showMessageWithAction(
                                                    "Thông báo",
                                                    String.format(getString(SdkStrings.source_not_allowed), bankName, bankName),
                                                    getString(SdkStrings.action_close),
                                                    null,
                                                    false
                                            );
                                            return;
                                        }
                                    }

                                    if (!moneySource.status.equals("1")) {
                                        showConfirmBankMessage(bankName, !Toolbox.isEmpty(phoneNumber) ? Toolbox.formatPhoneNumber(phoneNumber) : "");
                                        return;
                                    }
                                }

                                // The picker path also applies a prefilled amount when prefill
                                // data exists without a bank code.
                                if (hasPrefill && prefillData != null) {
                                    edtAmount.setText(prefillData.amount);
                                }

                                receiveAccountNumber = moneySource.accountNumber;
                                receiveBankCode = moneySource.bankCode;
                                tvMobile.setText(finalPhoneNumber);

                                if (!Toolbox.isEmpty(moneySource.bplusName)) {
                                    receiverName = moneySource.bplusName;
                                    tvName.setText(receiverName.toUpperCase());
                                } else {
                                    tvName.setText("...");
                                }

                                isBankplus = moneySource.isBankplus;

                                // VTT and MM show only the bank name here; other codes append the
                                // short account form.
                                if (!"VTT".equals(moneySource.bankCode) && !"MM".equals(moneySource.bankCode)) {
                                    tvBankName.setText(String.format("%s%s", bankName,
                                            (Toolbox.isEmpty(receiveAccountNumber)) ? "" : " (" + Toolbox.formatCardShort(receiveAccountNumber) + ")"));
                                } else {
                                    tvBankName.setText(bankName);
                                }
                                try {
                                    ivBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                loInputAmount.setVisibility(View.VISIBLE);
                                loInputName.setVisibility(View.GONE);

                                // Same rule as the prefill path: a non-Bankplus source with an
                                // account triggers the name lookup.
                                if (!Toolbox.isEmpty(receiveAccountNumber) && !isBankplus) {
                                    receiverName = "";
                                    lookupReceiverName(receiveAccountNumber, receiveBankCode);
                                }

                            }).show(getFragmentManager(), "");
                        }

                    } else {
                        showNotRegisteredDialog(phoneNumber);
                    }
                }
            });
        }
    }

    private void showHotlineMessage(String bankName) {
        // The string resource is formatted with the bank name, and the dialog offers a call to the
        // hotline; the close callback does nothing.
        String message = String.format(getString(SdkStrings.source_unavailable_hotline), bankName);

        showMsgAndCallWithAction("Thông báo", message, "18001234", false, dialog -> {
        });
    }

    private void showConfirmBankMessage(String bankName, String phone){
        // source_not_linked is formatted with the bank name and the formatted receiver phone,
        // shown with the same hotline call action.
        String message = String.format(getString(SdkStrings.source_not_linked), bankName, phone);

        showMsgAndCallWithAction("Thông báo", message, "18001234", false, dialog -> {
        });
    }

    @OnClick(ViewIds.btn_clear)
    void reset() {
        loInputAmount.setVisibility(View.GONE);
        loInputName.setVisibility(View.VISIBLE);
    }

    @OnClick(ViewIds.btn_send)
    void send() {
        // This runs before the debounce and returns silently, matching the greyed send button;
        // "999" fails while "1000" passes.
        if (!isAmountValid()) {
            return;
        }
        KeyboardHelper.hideKeyboard(getMainActivity());
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000){
            return;
        }
        lastClickTime = currentTime;

        // get data
        content = edtContent.getText().toString().trim();
        // content is trimmed, while amount is taken as getTextDefault returns it.
        amount = Toolbox.getTextDefault(edtAmount);

        // check valid amount
        boolean isInputErr = false;
        // content
        if (!Toolbox.isEmpty(content) && !Toolbox.validateContent(content)) {
            Toolbox.setViewError(edtContent, SdkStrings.content_invalid_error);
            isInputErr = true;
        }
        //amount can not empty
        if (Toolbox.isEmpty(amount)) {
            Toolbox.setViewError(edtAmount, SdkStrings.amount_empty_error);
            tvMoneySub.setVisibility(View.GONE);
            isInputErr = true;
        } else {

            if (!Toolbox.validateAmountNew(amount, 0, 9)) {
                Toolbox.setViewError(edtAmount, SdkStrings.amount_invalid_error);
                tvMoneySub.setVisibility(View.GONE);
                isInputErr = true;
            } else {
                //chan giao dich ve san >100 trieu
                if (Long.parseLong(amount) > 100000000) {
                    showError("Thông báo", "Số tiền quý khách giao dịch vượt quá hạn mức 100 triệu VND cho một lần giao dịch");
                    isInputErr = true;
                }
            }
        }

        if (!isInputErr && !Toolbox.isEmpty(UserSession.getInstance().accountId)) {
            // Focus is cleared first so the keyboard and the field cursors do not stay active
            // behind the confirm screen.
            clearFocus();

            String extra = null;
            // The extra goes to the confirm step only when the receiver is VTT and the bank check
            // returned one; otherwise it stays null.
            if ("VTT".equals(receiveBankCode) && !Toolbox.isEmpty(receiveExtra)) {
                extra = receiveExtra;
            }

            showConfirmTransfer(receiveBankCode, extra, receiveAccountNumber);
        }
    }

    private void clearFocus() {
        edtAmount.clearFocus();
        edtContent.clearFocus();
    }

    final void clearInputs() {
        // Clearing the phone fires phoneWatcher, which greys the check button; clearing the amount
        // greys the send button.
        edtAmount.setText("");
        tvMoneySub.setText("");
        edtContent.setText("");
        edtPhone.setText("");
    }

    private void postContacts(List<ContactModel> contacts) {
        // isSafe guards against a detached fragment. The contacts callback may come from another
        // thread, so the list is applied on the UI thread.
        if (isSafe()) {
            getActivity().runOnUiThread(() -> applySourceList(contacts));
        }
    }

    // always fails with a NullPointerException
    private void onSessionEvent(SessionEvent sessionEvent) {
        throw null;
    }

    private boolean hasPhoneInput() {
        // Toolbox.isEmpty is given the field itself, not its text.
        return !Toolbox.isEmpty(edtPhone);
    }

    private boolean isAmountValid() {
        String amount = Toolbox.getTextDefault(edtAmount);
        // Returns false for an empty or blank amount and for any value below 1000.
        return !("".equals(amount.trim())) && Long.parseLong(amount) >= 1000;
    }

    private void initAmountField() {
        // The adapter receives the strings "10000" and "100000000" along with the item layout.
        AmountSuggestionAdapter amountAdapter = new AmountSuggestionAdapter(getContext(), LayoutIds.item_amount_suggestion,
                "10000", "100000000");
        edtAmount.setAdapter(amountAdapter);
        // The currency watcher is added first, so for each edit its callbacks run before the style
        // and words watcher below.
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateAmountInWords();

                // text style
                if (!Toolbox.isEmpty(edtAmount)) {
                    edtAmount.setTypeface(Typeface.DEFAULT_BOLD);
                    edtAmount.setTextSize(24);
                    edtAmount.setTextColor(Color.parseColor("#263d60"));
                } else {
                    edtAmount.setTypeface(Typeface.DEFAULT);
                    edtAmount.setTextSize(16);
                    edtAmount.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // change button send background
                if (isAmountValid()) {
                    btnSend.setBackgroundResource(DrawableIds.bg_button_active);
                    btnSend.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnSend.setBackgroundResource(DrawableIds.bg_button_inactive);
                    btnSend.setTextColor(Color.parseColor("#b6b6b6"));
                }
            }
        });

        edtAmount.setOnEditorActionListener((v, actionId, event) -> {
            // Done invalidates the suggestion list and consumes the event, so the keyboard's
            // default Done handling is skipped.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                amountAdapter.notifyDataSetInvalidated();
                return true;
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControl() {
        // Done on the content keyboard submits the form through onPhoneEditorAction, which calls
        // send.
        edtContent.setOnEditorActionListener((textView, i, keyEvent) -> onPhoneEditorAction(textView, i, keyEvent));

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the content field has text.
                if (Objects.requireNonNull(edtContent.getText()).toString().isEmpty()) {
                    edtContent.setShowClearButton(false);
                } else {
                    edtContent.setShowClearButton(true);
                }
            }
        });

        edtPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a contact suggestion runs the bank check at once, subject to the same
                // empty-input and debounce checks.
                checkBank();
            }
        });

        // text change
        phoneWatcher = new TextWatcher() {
            // Last rewritten value. The rewrite runs only when the cleaned text differs from it,
            // so the same number is not processed twice.
            String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit hides the previous phone error.
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // change button check background
                if (hasPhoneInput()) {
                    btnCheck.setBackgroundResource(DrawableIds.bg_button_active);
                    btnCheck.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnCheck.setBackgroundResource(DrawableIds.bg_button_inactive);
                    btnCheck.setTextColor(Color.parseColor("#b6b6b6"));
                }

                // Resetting lastText when the field empties lets the same number be rewritten
                // again if it is re-entered.
                if (s.toString().equals("")) { // on deleted
                    lastText = "";
                }
                // Spaces are removed and accents stripped before the length and digits checks, so
                // "84 912" is tested as "84912".
                String text = Toolbox.removeAccentLikeNew(s.toString().replace(" ", "").trim());

                if (text.length() > 3 && Toolbox.validateNumberEdt(text)) {
                    try {
                        if (!text.equals(lastText)) {
                            // The watcher removes itself because replacing the Editable would call
                            // it again from inside this callback.
                            edtPhone.removeTextChangedListener(this);

                            // replace the country prefix with 0
                            if (text.startsWith("840")) {
                                text = text.replaceFirst("840", "0");
                            } else if (text.startsWith("84")) {
                                text = text.replaceFirst("84", "0");
                            } else if (text.startsWith("+84")) {
                                text = text.replaceFirst("^[+84]{3}", "0");
                            }
                            lastText = text;

                            // Replaces the whole content with the rewritten text, which also
                            // removes the spaces the user typed.
                            s.replace(0, s.toString().length(), text);

                            edtPhone.addTextChangedListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        edtPhone.addTextChangedListener(phoneWatcher);

        // A pull stops the spinner at once and only sets the force-refresh preference; it reloads
        // nothing itself.
        swipeRefreshLayout.setOnRefreshListener(this::finishRefresh);
    }

    private void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        PrefsStore.setForceRefresh(true);
    }

    /**
     * Reads "|"-separated entries of "#"-separated fields: bank code, account, flag, name. Only
     * entries with at least four fields and flag "1" are kept.
     */
    private List<MoneySource> parseBankplusSources(String input) {
        List<MoneySource> sources = new ArrayList<>();
        if (Toolbox.isEmpty(input)) {
            return sources;
        }

        try {
            // Example: "MB#0123#1#NAME|VTT##0#X" yields one MB source with account "0123"; the VTT
            // entry is dropped because its flag is "0".
            String[] moneySourceArrays = input.split("\\|");
            if (moneySourceArrays.length > 0) {
                // parse bank sources
                for (String item : moneySourceArrays) {
                    if (!"".equals(item)) {
                        // String.split drops trailing empty strings, so "MB#123#1#" gives only
                        // three fields and is skipped.
                        String[] data = item.split("#");
                        if (data.length > 3 && "1".equals(data[2])) {
                            MoneySource ms = new MoneySource();
                            ms.bankCode = data[0];
                            if (!Toolbox.isEmpty(data[1])) {
                                ms.accountNumber = data[1].trim();
                            }
                            ms.isBankplus = "1".equals(data[2]);
                            if (!Toolbox.isEmpty(data[3])) {
                                ms.bplusName = data[3];
                            }

                            sources.add(ms);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parsing exception is logged, and whatever was collected up to that point is still
        // returned.
        return sources;
    }

    /**
     * Like parseBankplusSources but needs at least five fields, adding a status in field 4.
     * Because only flag "1" entries pass, isBankplus is true for every source returned.
     */
    private List<MoneySource> parseMoneySources(String input) {
        List<MoneySource> sources = new ArrayList<>();
        if (Toolbox.isEmpty(input)) {
            return sources;
        }

        try {
            String[] moneySourceArrays = input.split("\\|");
            if (moneySourceArrays.length > 0) {
                // parse bank sources
                for (String item : moneySourceArrays) {
                    if (!"".equals(item)) {
                        String[] data = item.split("#");
                        // Example: "VTT#0987#1#NAME#1" gives a VTT source with account "0987" and
                        // status "1"; "MB#123#1#NAME#" splits into four fields and is dropped.
                        if (data.length > 4 && "1".equals(data[2])) {
                            MoneySource ms = new MoneySource();
                            ms.bankCode = Toolbox.isEmpty(data[0]) ? "" : data[0];
                            // The account is kept only for MB and VTT entries; other codes leave
                            // accountNumber unset, which later steers type selection away from
                            // account-based routes.
                            if (!Toolbox.isEmpty(data[1]) && ("MB".equals(data[0]) || "VTT".equals(data[0]))) {
                                ms.accountNumber = Toolbox.isEmpty(data[1].trim()) ? "" : data[1].trim();
                            }
                            ms.isBankplus = "1".equals(data[2]);
                            if (!Toolbox.isEmpty(data[3])) {
                                ms.bplusName = data[3];
                            }

                            if (!Toolbox.isEmpty(data[4])) {
                                ms.status = data[4];
                            }

                            // Entries with code VCB are also marked through setBank(true).
                            if ("VCB".equals(ms.bankCode))
                                ms.setBank(true);

                            sources.add(ms);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sources;
    }

    private void fillPhone(String phoneNumber) {
        // set phone max length 50
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(50);
        edtPhone.setFilters(FilterArray);

        String formatPhoneNumber = Toolbox.formatPhoneNumber(phoneNumber);
        String contactName = getContactLabel(phoneNumber);

        // set value of text
        String phone = formatPhoneNumber;
        if (!Toolbox.isEmpty(contactName)) {
            phone = formatPhoneNumber + " " + contactName;
        }
        edtPhone.setText(phone);
    }

    private void fillPhoneFromInput(String input){
        // set content phone with default format
        String phone = Toolbox.formatMobileHead0(input);

        // While the field has focus, the number is set alone under the resource length limit;
        // otherwise the contact label is appended under the wider limit.
        if (edtPhone.hasFocus()) {
            fillPhoneLimited(phone);
        } else {
            fillPhone(phone);
        }
    }

    private void fillPhoneLimited(String input) {
        //set max length of input text
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(IntegerIds.phone_max_length));
        edtPhone.setFilters(FilterArray);
        edtPhone.setText(input);
    }

    private String getContactLabel(String input) {
        if (Toolbox.isEmpty(input)) {
            return "";
        }
        // Returned when nothing matches or when the lookup throws.
        String label = "";
        // Both the leading-0 and the leading-84 forms are compared, so a number stored either way
        // matches.
        String inputHead0 = Toolbox.formatMobileHead0(input);
        String inputHead84 = Toolbox.formatMobileHead84(input);

        try {
            // is account of user
            String userPhone = UserSession.getInstance().phoneNumber;
            // The user's own number gets the "(Tôi)" label before any contact is checked.
            if (!Toolbox.isEmpty(userPhone) && (inputHead0.equals(userPhone) || inputHead84.equals(userPhone))) {
                return "(Tôi)";
            }

            // is contact
            for (ContactModel contact : phoneContacts) {
                if (inputHead0.equals(contact.displayName) || inputHead84.equals(contact.displayName)) {
                    return "(" + contact.firstName + ")";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    private boolean onPhoneEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the Done action is consumed; other actions return false so the keyboard handles
        // them.
        if (i == EditorInfo.IME_ACTION_DONE) {
            send();
            return true;
        }
        return false;
    }

    private void applySourceList(List<ContactModel> source) {
        // The list is cleared and refilled in place, so the new adapter and getContactLabel share
        // this same list.
        phoneContacts.clear();
        phoneContacts.addAll(source);

        PhoneSearchAdapter adapter = new PhoneSearchAdapter(getContext(), LayoutIds.item_phone_suggestion, phoneContacts);
        edtPhone.setAdapter(adapter);

        // Pending info is reapplied only when contacts arrived, so fillPhone can add a contact
        // label; the progress dialog is hidden either way.
        if (phoneContacts.size() > 0) {
            applyPendingInfo(pendingInfo);
        }
        hideProgressDialog();
    }

    private void applyPendingInfo(Beneficiary info) {
        // Each of the three values is copied only when non-empty, and reset then shows the phone
        // entry view.
        if (info != null) {
            if (!Toolbox.isEmpty(info.displayName)) {
                fillPhoneFromInput(info.displayName);
            }

            if (!Toolbox.isEmpty(info.subType)) {
                edtAmount.setText(info.subType);
            }

            if (!Toolbox.isEmpty(info.locationCode)) {
                edtContent.setText(info.locationCode);
            }

            reset();
        }
    }

    @Override
    public MaterialDialog showProgressDialog(String message) {
        // The first call builds a non-cancelable dialog with indeterminate progress; later calls
        // reuse it and only swap the text.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .content(message)
                    .show();
        } else {
            progressDialog.setContent(message);
            progressDialog.show();
        }
        return progressDialog;
    }

    @Override
    public MaterialDialog hideProgressDialog() {
        // Dismisses without clearing the field, so the next showProgressDialog reuses the same
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    private void showNotRegisteredDialog(String phonenumber) {

        // The positive action opens an SMS compose intent addressed to the parameter with the
        // invite text as its body.
        new MaterialDialog.Builder(getContext())
                .title("Thông báo")
                .content("Số điện thoại " + Toolbox.formatPhoneNumber(phoneNumber) + " chưa có dịch vụ thẻ điện tử. Quý khách có thể giới thiệu số điện thoại này cùng sử dụng thẻ điện tử để nhận nhiều quà tặng hấp dẫn.")
                .positiveText("GIỚI THIỆU")
                .positiveColor(Color.parseColor("#009688"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        sendIntent.putExtra("address", phonenumber);
                        sendIntent.putExtra("sms_body", getString(SdkStrings.invite_sms_body));
                        // startActivity throws when no app handles the intent; the error is logged
                        // and the dialog simply closes.
                        try {
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .negativeText("ĐÓNG")
                .negativeColor(Color.parseColor("#757575"))
                .show();
    }

    /**
     * Signals that the bill-sharing update finished; see updateBillSharing.
     */
    public interface DoneCallback {
        void onDone(String from);
    }

    private void transferInsideOther(MoneySource moneySource, String sourceBankCode, String receiveBankCode, String pin, String extra, String receiveAccount){
        String cardNumber = null;
        String bankCode = null;
        // Card number and card bank come from the source only when it is a money source; otherwise
        // both stay null.
        if (moneySource != null && moneySource.isMoneySource) {
            cardNumber = moneySource.accountNumber;
            bankCode = moneySource.bankCode;
        }

        // Sends transfer type "1" with the receiving account; the OTP flag is true only when
        // BaseActivity.otpType is "SMS".
        transferInside("SMS".equals(BaseActivity.otpType), false, receiveAccount, "1", moneySource, sourceBankCode, receiveBankCode, pin, extra, cardNumber, bankCode, "");
    }

    /**
     * The receiveBankCode and sourceBankCode parameters come in the reverse order of
     * transferInsideOther; the case 1 call site matches this order.
     */
    private void transferInsideBankplus(MoneySource moneySource, String receiveBankCode, String sourceBankCode, String pin, String extra){
        String cardNumber = null;
        String bankCode = null;
        if (moneySource != null && moneySource.isMoneySource) {
            cardNumber = moneySource.accountNumber;
            bankCode = moneySource.bankCode;
        }

        // Sends transfer type "0" with a null receiving account.
        transferInside("SMS".equals(BaseActivity.otpType), false, null, "0", moneySource, sourceBankCode, receiveBankCode, pin, extra, cardNumber, bankCode, "");
    }

    final void transferInside(
            boolean isSmsOrVoiceOtp, boolean isRetry, String receiveAccount,
            String transferType, MoneySource moneySource,
            String sourceBankCode, String receiveBankCode, String pin,
            String extra, String cardNumber, String cardBankCode,
            String otpCode
    ) {
        // A fresh order id is made on every call, retries included.
        String orderId = Toolbox.getOrderId();

        // a retry sends the previous order id and clears it
        String previousOrderId;
        // Example: the first call stores id A and sends an empty previous id. A retry sends its
        // new id B with previous id A and clears lastOrderId, so a second retry sends an empty
        // previous id.
        if (isRetry) {
            previousOrderId = lastOrderId;
            lastOrderId = "";
        } else {
            lastOrderId = orderId;
            previousOrderId = "";
        }

        // The card bank code is left empty when the source bank is MM.
        String bankCodeToUse = !sourceBankCode.equals("MM") ? cardBankCode : "";

        API.transferMoneyInside(isSmsOrVoiceOtp,
                phoneNumber, receiveAccount, amount, content, transferType,
                receiveBankCode, cardNumber, bankCodeToUse, sourceBankCode, orderId, previousOrderId,
                otpCode, pin, extra,
                formattedPhone, hasPrefill, new TransferMobileFragment$TransferFeeCallback(this, this, receiveBankCode, sourceBankCode, moneySource, isSmsOrVoiceOtp, receiveAccount, transferType, pin, extra, cardNumber, cardBankCode));
    }

    private void transferOutsideBankplus(MoneySource moneySource, String sourceBankCode, String receiveBankCode, String pin, String extra, String receiveAccount){
        String cardNumber = null;
        String bankCode = null;
        if (moneySource != null && moneySource.isMoneySource) {
            cardNumber = moneySource.accountNumber;
            bankCode = moneySource.bankCode;
        }

        // Same money-source handling as the inside wrappers, routed to transferOutside with the
        // receiving account.
        transferOutside("SMS".equals(BaseActivity.otpType), false, receiveAccount, moneySource, sourceBankCode, receiveBankCode, pin, extra, cardNumber, bankCode, "");
    }

    final void transferOutside(boolean isSmsOrVoiceOtp, boolean isRetry, String receiveAccount, MoneySource moneySource, String sourceBankCode, String receiveBankCode, String pin, String extra, String cardNumber, String cardBankCode, String otpCode) {
        // Uses the same order-id and retry bookkeeping as transferInside, sharing lastOrderId with
        // it.
        String orderId = Toolbox.getOrderId();

        String previousOrderId;
        if (isRetry) {
            previousOrderId = lastOrderId;
            lastOrderId = "";
        } else {
            lastOrderId = orderId;
            previousOrderId = "";
        }

        // The call passes an empty phone and null for several fields, and sends the receiving
        // account and bank code instead.
        API.transferMoneyOutside(isSmsOrVoiceOtp,
                "", null, receiveAccount, amount, content, receiveBankCode,
                null, null, cardNumber, cardBankCode,
                sourceBankCode, orderId, previousOrderId, otpCode,
                pin, extra, formattedPhone, hasPrefill,
                new TransferMobileCallback(this, this, receiveBankCode, sourceBankCode, moneySource, isSmsOrVoiceOtp, receiveAccount, pin, extra, cardNumber, cardBankCode));
    }

    private void changeSourceAndTransfer(MoneySource moneySource, BaseActivity.MoneySourceCallback callback, String bankCode, String pin) {
        // MM goes straight to the callback with its own code. Any other source first calls
        // changeMoneySource and, on success, reports "VTT" as the source bank code.
        if (moneySource.bankCode.equals("MM")) {
            callback.onSourceChosen(moneySource, moneySource.bankCode, pin, null);
        } else {
            API.changeMoneySource(moneySource.accountNumber, bankCode, pin, new RequestCallback<Response>(this) {
                @Override
                public void onSuccess(Response response) {
                    callback.onSourceChosen(moneySource, "VTT", pin, null);
                }
            });

        }
    }

    /**
     * The receiveExtra parameter shadows the field of the same name; callers pass the extra from
     * showConfirmTransfer.
     */
    final void transferToCard(boolean isSmsOrVoiceOtp,
                              boolean isRetry,
                              String receiveExtra,
                              MoneySource moneySource,
                              String sourceBankCode,
                              String receiveBankCode,
                              String pin,
                              String extra,
                              String cardNumber,
                              String cardBankCode,
                              String otpCode) {
        // Uses the same order-id and retry bookkeeping as the other transfer calls.
        String orderId = Toolbox.getOrderId();

        String previousOrderId;
        if (isRetry) {
            previousOrderId = lastOrderId;
            lastOrderId = "";
        } else {
            lastOrderId = orderId;
            previousOrderId = "";
        }

        API.transferMoneyCard(isSmsOrVoiceOtp,
                receiveExtra, amount, content,
                cardNumber, cardBankCode, sourceBankCode,
                orderId, previousOrderId, otpCode,
                pin, extra,
                formattedPhone, hasPrefill, new TransferMobileFragment$TransferRequestCallback(this, this, receiveBankCode, sourceBankCode, moneySource, isSmsOrVoiceOtp, receiveExtra, pin, extra, cardNumber, cardBankCode));
    }

    private void transferCardBankplus(MoneySource moneySource, String sourceBankCode, String receiveBankCode, String pin, String extra, String receiveExtra){
        String cardNumber = null;
        String bankCode = null;
        if (moneySource != null && moneySource.isMoneySource) {
            cardNumber = moneySource.accountNumber;
            bankCode = moneySource.bankCode;
        }

        // The OTP flag comes from BaseActivity.otpType, and the retry flag starts as false.
        transferToCard("SMS".equals(BaseActivity.otpType), false, receiveExtra, moneySource, sourceBankCode, receiveBankCode, pin, extra, cardNumber, bankCode, "");

    }

    public void handleMoneySource(MoneySource moneySource, String receiveBankCode, String phone, BaseActivity.MoneySourceCallback callback) {
        // A source that is neither a money source nor MM goes through its mobile status. The
        // others go straight to a PIN dialog, which has two PIN fields for banks outside the
        // listed codes.
        if (!moneySource.isMoneySource && !moneySource.bankCode.equals("MM")) {
            Bank bank = Bank.fromCode(moneySource.bankCode);
            // VTT uses the generic PIN title; other banks use a title formatted with the bank
            // name.
            String title = "VTT".equals(moneySource.bankCode) ? getString(SdkStrings.input_pin_title) : getString(SdkStrings.input_bank_pin_title, bank.getName());

            InputPinTransferMoneyFragment.TransferPinListener pinCallback;
            // Status "0" opens bank activation. "1" needs a created PIN, and pinStatus "0" opens
            // PIN creation. "1" and "2" then ask for the PIN. "3" and "6" show their own errors,
            // and any other value shows a generic error.
            switch (moneySource.mobileStatus) {
                case "0":
                    ((BaseActivity) getActivity()).showActiveBank(moneySource.bankCode);
                    return;
                case "1":
                    if ("0".equals(moneySource.pinStatus)) {
                        ((BaseActivity) getActivity()).showCreatePin(moneySource.bankCode);
                        return;
                    }
                    pinCallback = pin -> callback.onSourceChosen(moneySource, moneySource.bankCode, pin, null);
                    break;
                case "2":
                    pinCallback = pin -> callback.onSourceChosen(moneySource, moneySource.bankCode, pin, null);
                    break;
                case "3":
                    showError("Lỗi tài khoản", getString(SdkStrings.account_status_3_error));
                    return;
                case "6":
                    showError("Lỗi tài khoản", getString(SdkStrings.account_status_6_error));
                    return;
                default:
                    showError("Lỗi tài khoản", getString(SdkStrings.account_status_error));
                    return;
            }

            InputPinTransferMoneyFragment pinFragment = InputPinTransferMoneyFragment.newInstance(false, title, pinCallback);
            pinFragment.setData(moneySource.bankCode, UserSession.getInstance().fullName, UserSession.getInstance().phoneNumber, receiveBankCode, receiverName, phone);
            pinFragment.show(getFragmentManager(), "");
        } else {
            String bankCode = moneySource.bankCode;
            BottomSheetDialogFragment dialog;
            // Codes VTT, MB, BMC, CBS, CRE and MM take the single-PIN dialog followed by
            // changeSourceAndTransfer; every other code takes the two-PIN dialog.
            if (!"VTT".equals(bankCode) && !"MB".equals(bankCode) && !"BMC".equals(bankCode) && !"CBS".equals(bankCode)
                    && !"CRE".equals(bankCode) && !"MM".equals(bankCode)) {
                Bank bank = Bank.fromCode(moneySource.bankCode);
                String bankTitle = getString(SdkStrings.input_bank_pin_title, bank.getName());
                InputTwoPinTransferMoneyFragment twoPinFragment = InputTwoPinTransferMoneyFragment.newInstance(getString(SdkStrings.input_pin_title),
                        bankTitle, new TransferMobileFragment$PinConfirmListener(this, moneySource, callback));
                dialog = twoPinFragment;
                twoPinFragment.setTransferInfo(bankCode, UserSession.getInstance().fullName, UserSession.getInstance().phoneNumber, receiveBankCode, receiverName, phone);
            } else {
                InputPinTransferMoneyFragment pinFragment = InputPinTransferMoneyFragment.newInstance(false, getString(SdkStrings.input_pin_title),
                        pin -> changeSourceAndTransfer(moneySource, callback, bankCode, pin));
                dialog = pinFragment;
                pinFragment.setData(bankCode, UserSession.getInstance().fullName, UserSession.getInstance().phoneNumber, receiveBankCode, receiverName, phone);
            }
            dialog.show(getFragmentManager(), "");
        }
    }

    private void showConfirmTransfer(String receiveBankCode, String extra, String accountNumber) {
        // The default is written into the content field itself, so the transfer calls send it as
        // well.
        if (Toolbox.isEmpty(content)) {
            content = "Chuyen tien tu the dien tu"; // default content
        }

        // The display number carries the same contact label as the phone field, such as "(Tôi)"
        // for the user's own number.
        String mobile = Toolbox.isEmpty(phoneNumber)?"" : Toolbox.formatPhoneNumber(phoneNumber) + getContactLabel(phoneNumber);

        Bank bank = Bank.fromCode(receiveBankCode);
        String title;
        // VTT shows only the bank name; other banks show the name with the code in brackets.
        if ("VTT".equals(receiveBankCode)) {
            title = bank.getName();
        } else {
            title = bank.getName() + " (" + receiveBankCode + ")";
        }

        ArrayList<PaymentSourceItem> infoList = new ArrayList<>();
        infoList.add(new PaymentSourceItem("Số điện thoại nhận", mobile));
        infoList.add(new PaymentSourceItem("Người nhận", receiverName));
        infoList.add(new PaymentSourceItem("Nguồn nhận", title));
        infoList.add(new PaymentSourceItem("Số tiền", Toolbox.formatMoney(amount) + " VND"));
        infoList.add(new PaymentSourceItem("Nội dung", content));

        // transaction type shown on the confirm screen
        int transferType;
        if (isBankplus) {
            if ("VTT".equals(receiveBankCode) || "MM".equals(receiveBankCode)) {
                transferType = !Toolbox.isEmpty(extra) ? 13 : 1;
            } else if ("MB".equals(receiveBankCode)) {
                transferType = !Toolbox.isEmpty(accountNumber) ? 16 : 1;
            } else {
                transferType = !Toolbox.isEmpty(accountNumber) ? 17 : 1;
            }
        } else {
            transferType = !Toolbox.isEmpty(accountNumber) ? 17 : 1;
        }

        PaymentConfirmFragment fragment = new ConfirmPaymentBuilder().setRequestType(transferType).setSourceBank(this.amount).setReferenceNumber(receiveBankCode).setNote("TRANSMOBILE")
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource moneySource) {
                        // All three listener callbacks run the same dispatch: PIN handling first,
                        // then the route from resolveTransferType.
                        handleMoneySource(moneySource, receiveBankCode, phoneNumber, (source, bankcode, pin, cardPin) -> {
                            // The route depends on the source bank code from the PIN step, which
                            // is "VTT" after a changeMoneySource, together with the receiving side
                            // fixed at send time.
                            int transType = resolveTransferType(bankcode, receiveBankCode, isBankplus, accountNumber, extra);
                            switch (transType) {
                                case 1:
                                    transferInsideBankplus(source, receiveBankCode, bankcode, pin, cardPin);
                                    break;
                                case 2:
                                    transferInsideOther(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 3:
                                    transferOutsideBankplus(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 4:
                                    transferCardBankplus(source, bankcode, receiveBankCode, pin, cardPin, extra);
                                    break;
                                case 0:
                                    showAlert("Tài khoản không hỗ trợ chuyển tiền theo số điện thoại.");
                                    break;
                            }
                        });

                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource moneySource, ListCodexResponse.Data.Codex codex) {
                        handleMoneySource(moneySource, receiveBankCode, phoneNumber, (source, bankcode, pin, cardPin) -> {
                            int transType = resolveTransferType(bankcode, receiveBankCode, isBankplus, accountNumber, extra);
                            switch (transType) {
                                case 1:
                                    transferInsideBankplus(source, receiveBankCode, bankcode, pin, cardPin);
                                    break;
                                case 2:
                                    transferInsideOther(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 3:
                                    transferOutsideBankplus(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 4:
                                    transferCardBankplus(source, bankcode, receiveBankCode, pin, cardPin, extra);
                                    break;
                                case 0:
                                    showAlert("Tài khoản không hỗ trợ chuyển tiền theo số điện thoại.");
                                    break;
                            }
                        });

                    }

                    @Override
                    public void onSourceCleared(MoneySource moneySource) {
                        handleMoneySource(moneySource, receiveBankCode, phoneNumber, (source, bankcode, pin, cardPin) -> {
                            int transType = resolveTransferType(bankcode, receiveBankCode, isBankplus, accountNumber, extra);
                            switch (transType) {
                                case 1:
                                    transferInsideBankplus(source, receiveBankCode, bankcode, pin, cardPin);
                                    break;
                                case 2:
                                    transferInsideOther(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 3:
                                    transferOutsideBankplus(source, bankcode, receiveBankCode, pin, cardPin, accountNumber);
                                    break;
                                case 4:
                                    transferCardBankplus(source, bankcode, receiveBankCode, pin, cardPin, extra);
                                    break;
                                case 0:
                                    showAlert("Tài khoản không hỗ trợ chuyển tiền theo số điện thoại.");
                                    break;

                            }
                        });
                    }
                })
                .buildFragment(infoList);

        ((BaseActivity) getActivity()).addFragment(fragment);
    }

    // 0: unsupported, 1: inside bankplus, 2: inside other, 3: outside, 4: to card
    private int resolveTransferType(String bankcode, String receiveBankCode, boolean isBankplus, String accountNumber, String extra) {
        if (isBankplus) {
            if (("VTT".equals(bankcode) && "MM".equals(receiveBankCode)) || bankcode.equals(receiveBankCode) || ("MB".equals(bankcode) && "VTT".equals(receiveBankCode))) {
                return 1;
            } else if (!Toolbox.isEmpty(accountNumber) && "VTT".equals(bankcode) && "MB".equals(receiveBankCode)) {
                return 2;
            } else if (!Toolbox.isEmpty(accountNumber)) {
                return 3;
            } else if (!Toolbox.isEmpty(extra) && "VTT".equals(receiveBankCode)) {
                return 4;
            }
        } else {
            // Non-Bankplus: with an account, source "VTT" to receiver "MB" or any identical pair
            // gives 2, and any other pair gives 3; without an account the result is 0.
            if ((!Toolbox.isEmpty(accountNumber) && "VTT".equals(bankcode) && "MB".equals(receiveBankCode)) || (!Toolbox.isEmpty(accountNumber) && bankcode.equals(receiveBankCode))) {
                return 2;
            } else if (!Toolbox.isEmpty(accountNumber)) {
                return 3;
            }
        }
        return 0;
    }

    final void updateBillSharing(){
        // Does nothing outside bill-sharing mode.
        if (!isBillSharing) {
            return;
        }
        // A null accountId is sent as an empty string.
        String accountId = UserSession.getInstance().accountId == null ? "" : UserSession.getInstance().accountId;
        // Success notifies doneCallback; errors are ignored by the empty onError.
        API.updateBillSharing(Toolbox.getOrderId(), false, accountId, "1", String.valueOf(billSharingId), new RequestCallback<Response>(this) {
            @Override
            public void onSuccess(Response response) {
                doneCallback.onDone("done");
            }

            @Override
            public void onError(String errorCode, String message, String message_vi, String message_en, Response baseResponse) {
            }
        });
    }

    private void lookupReceiverName(String accountNumber, String bankCode) {
        // The callback is built without the fragment, unlike the others in this class.
        API.getNameTransfer(accountNumber, bankCode, new RequestCallback<ReferenceResponse>() {
            @Override
            public void onSuccess(ReferenceResponse response) {
                // An empty reference keeps the earlier name. The returned name is shown as it is,
                // not upper-cased as source names are.
                if (!Toolbox.isEmpty(response.reference)) {
                    receiverName = response.reference;
                    tvName.setText(receiverName);
                }
            }
        });
    }

    private void updateAmountInWords() {
        try {
            // If the parse or the word conversion fails, the error is logged and the previous
            // words line stays.
            String amountString = Toolbox.getTextDefault(edtAmount);
            if (!("".equals(amountString.trim()))) {
                long amount = Long.parseLong(amountString);
                tvMoneySub.setText("Bằng chữ: " + MoneyWords.toWords(amount));
                tvMoneySub.setVisibility(View.VISIBLE);

            } else {
                tvMoneySub.setText("");
                tvMoneySub.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////
    // Event listener
    ///////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SessionEvent userSession) {
        onSessionEvent(userSession);
    }
}
