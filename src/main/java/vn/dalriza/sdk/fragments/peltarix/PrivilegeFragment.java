/*
 * Screen for spending a voucher on a mobile top-up: the user picks a phone number and types an
 * amount, and the screen shows twice that amount as the endowed value and the voucher balance
 * left. Text watchers look up the number's provider and recompute these figures while the user
 * types; onPayment validates the inputs and opens a confirm-payment screen whose source selection
 * leads to submitPayment. PaymentCallback and OtpResultListenerImpl read the package-visible
 * fields and call submitPayment again after an OTP challenge. setVoucher must run before the view
 * is created, because onCreateView already reads the voucher.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PhoneSearchAdapter;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.ContactModel;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SingleValueResponse4;
import vn.dalriza.sdk.model.response.TripleFieldResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.ContactManager;

public class PrivilegeFragment extends BaseFragment2
{
    @BindView(R2.id.edtPhoneNumber) MaterialAutoCompleteTextView edtPhoneNumber;
    @BindView(R2.id.tv_amount) TextView tvAmount;
    @BindView(R2.id.tv_peltarix_amount) TextView tvPeltarixAmount;
    @BindView(R2.id.tv_discount) TextView tvDiscount;
    @BindView(R2.id.tv_fee) TextView tvFee;
    @BindView(R2.id.tv_total_amount) TextView tvTotalAmount;
    @BindView(R2.id.edt_edit_amount) MaterialEditText edtEditAmount;
    @BindView(R2.id.txt_detail) TextView txtDetail;
    @BindView(R2.id.tv_amount_balance) TextView tvAmountBalance;

    Unbinder unbinder;

    /**
     * Set by onPayment to the entered amount text and passed by onPaymentSourceSelected to
     * submitPayment as its request id.
     */
    private String requestId;
    String provider;
    String defaultAmount;
    private String amount;
    /**
     * Order id of the last first attempt; submitPayment sends it as the OTP reference on a retry
     * and then clears it to an empty string.
     */
    String orderId;
    String userPhone;
    private String productCode;
    /**
     * Supplies the voucher figures as bindVoucherInfo shows them: first is the maximum amount,
     * second the fee, third the discount percent.
     */
    private TripleFieldResponse voucher;
    private List<ContactModel> contacts = new ArrayList<>();
    /**
     * peltarixAmount holds twice the entered amount as digits, or is empty when the amount field
     * is empty, which onPayment treats as no amount entered; amountInput holds the entered amount
     * as returned by Toolbox.getTextDefault.
     */
    private String peltarixAmount = "", amountInput = "";
    /**
     * Voucher maximum minus the entered amount; it may go negative, which onPayment refuses, and
     * it keeps its last value when the field is cleared.
     */
    private long remainingBalance = 0;
    /**
     * Last normalized number seen by lookupProvider, so repeated text-change events for the same
     * number cause only one provider lookup.
     */
    private String lastLookupPhone = "";

    private void onContactSelected(String formatMobileHead0)
    {
        applyPhoneNumber(formatMobileHead0);
    }

    /**
     * Returns (Tôi) when the number matches the session user's number, or the first matching
     * contact's first name in parentheses when it matches that contact's displayName. Both the
     * 0-prefixed and the 84-prefixed forms are compared, so either way of storing a number
     * matches; an empty phone or any exception gives an empty label.
     */
    private String buildContactLabel(String phone) {
        if (Toolbox.isEmpty(phone)) return "";
        String withPrefix0 = Toolbox.formatMobileHead0(phone);
        String withPrefix84 = Toolbox.formatMobileHead84(phone);
        try {
            String curUserPhone = UserSession.getInstance().phoneNumber;
            if (!Toolbox.isEmpty(curUserPhone) && (withPrefix0.equals(curUserPhone) || withPrefix84.equals(curUserPhone))) return "(Tôi)";
            for (ContactModel contactModel : contacts) {
                if (withPrefix0.equals(contactModel.displayName) || withPrefix84.equals(contactModel.displayName))
                    return "(" + contactModel.firstName + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A focused field gets the bare number under the configured phone length limit so the user can
     * edit it; an unfocused one gets the formatted number plus the contact label.
     */
    private void applyPhoneNumber(String formatMobileHead0) {
        String processedPhone = Toolbox.formatMobileHead0(formatMobileHead0);
        if (edtPhoneNumber.hasFocus()) {
            setPhoneTextLimited(processedPhone);
        } else {
            setPhoneTextWithLabel(processedPhone);
        }
    }

    private void setPhoneTextLimited(String processedPhone) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(LayoutIds.PHONE_MAX_LENGTH));
        edtPhoneNumber.setFilters(FilterArray);
        edtPhoneNumber.setText(processedPhone);
    }

    private void loadContacts() {
        // The list is replaced, not filled, so only an adapter built after this call sees the
        // loaded contacts; onCreateView therefore runs it before initViews creates the
        // PhoneSearchAdapter.
        contacts.clear();
        contacts = ContactManager.getInstance().getContactsFromRealm(getActivity());
    }

    private void setPhoneTextWithLabel(String processedPhone) {
        InputFilter[] FilterArray = new InputFilter[1];
        // The limit here is 50 characters, wider than the phone limit used while focused, since
        // the text also carries the spaced formatting and the label.
        FilterArray[0] = new InputFilter.LengthFilter(50);
        edtPhoneNumber.setFilters(FilterArray);
        String formattedPhone = Toolbox.formatPhoneNumber(processedPhone);
        String label = buildContactLabel(processedPhone);
        String fullText = !Toolbox.isEmpty(label) ? (formattedPhone + " " + label) : formattedPhone;
        edtPhoneNumber.setText(fullText);
    }

    private void initViews() {
        setHasOptionsMenu(true);
        PhoneSearchAdapter adapter = new PhoneSearchAdapter(getContext(), ViewIds2.ITEM_PHONE_SEARCH, contacts);
        edtPhoneNumber.setAdapter(adapter);
        // Starting request values: defaultAmount and productCode go to the confirm screen and the
        // payment API, and provider stays empty until a lookup fills it; resetDefaults restores
        // the same three values.
        defaultAmount = "100000";
        provider = "";
        productCode = "TELCO_PRI";
        userPhone = UserSession.getInstance().phoneNumber;
        // userPhone must be set first, since bindVoucherInfo puts it in the phone field.
        bindVoucherInfo();
    }

    private void openConfirmPayment()
    {
        ArrayList<PaymentSourceItem> otherSourceList = new ArrayList<>();
        otherSourceList.add(new PaymentSourceItem("Nhà mạng", provider));
        otherSourceList.add(new PaymentSourceItem("Số điện thoại", Toolbox.formatPhoneNumber(userPhone)));
        String financialAmount = Toolbox.formatMoney(amount) + " VND";
        otherSourceList.add(new PaymentSourceItem("Số tiền", financialAmount));

        PaymentConfirmFragment paymentConfirmFragment = new ConfirmPaymentBuilder()
                .setRequestType(29)
                .setChannelCode(defaultAmount)
                .setFeeText(productCode)
                .setSourceBank(amount)
                .setPhoneNumber(userPhone)
                .setListener(new CardPaymentRequest(amount, productCode, defaultAmount, userPhone, ""))
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener()
                {
                    @Override
                    public void onSourceSelected(MoneySource source) {
                        // All three selection callbacks take the same path, rqChangeMoneySource
                        // then onPaymentSourceSelected with the chosen source, bank code and PINs;
                        // the codex passed with a voucher is not forwarded.
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) ->
                                onPaymentSourceSelected(chosen, bankCode, pin, cardPin));
                    }
                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex)
                    {
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) -> onPaymentSourceSelected(chosen, bankCode, pin, cardPin));
                    }
                    @Override
                    public void onSourceCleared(MoneySource source) {
                        rqChangeMoneySource(source, (chosen, bankCode, pin, cardPin) -> onPaymentSourceSelected(chosen, bankCode, pin, cardPin));
                    }
                })
                .buildFragment(otherSourceList);
        ((BaseActivity) getActivity()).addFragment(
                new ItemCatalog("", 2),
                paymentConfirmFragment);
    }

    private void resetDefaults() {
        defaultAmount = "100000";
        provider = "";
        productCode = "TELCO_PRI";
    }

    /**
     * Runs on every text change of the phone field. An unchanged number returns at once; a number
     * failing checkNumber is recorded but leaves provider as it was, and one failing
     * validatePhoneNew resets provider, defaultAmount and productCode.
     */
    private void lookupProvider(final Editable editable) {
        final String phone = Toolbox.nomalLizieNumber(editable.toString());
        if (!phone.equals(lastLookupPhone)) {
            lastLookupPhone = phone;
            if (!Toolbox.checkNumber(phone)) return;
            if (Toolbox.validatePhoneNew(phone)) {
                API.getTelcoProvider(phone, new RequestCallback<SingleValueResponse4>() {
                    @Override
                    public void onSuccess(SingleValueResponse4 r) {
                        setProviderFromResponse(phone, r);
                    }

                    @Override
                    public void onError(final String code, final String message, final String data, final String errorCode, final Response res) {
                        // On failure provider is cleared and the lookup re-runs on the same
                        // Editable; it does work again only if the field now holds a different
                        // number.
                        provider = "";
                        PrivilegeFragment.this.lookupProvider(editable);
                    }

                    @Override
                    public void onSpecialError(final String code, final String message) {
                        provider = "";
                        PrivilegeFragment.this.lookupProvider(editable);
                    }
                });
            } else {
                resetDefaults();
            }
        }
    }

    private void setProviderFromResponse(String phone, SingleValueResponse4 r) {
        try {
            // No value in the response falls back to the first provider code derived locally from
            // the number; code 00 takes the server's value; any other code gives UKN. An exception
            // leaves provider unchanged.
            if (r == null || Toolbox.isEmpty(r.value)) {
                provider = Toolbox.getProviderCode(phone)[0];
            } else if ("00".equals(r.code)) {
                provider = r.value;
            } else {
                provider = "UKN";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPaymentSourceSelected(MoneySource source, String bankCode, String pin, String cardPin) {
        String sourceAccount = null;
        String sourceBankCode = null;
        // The source account and bank code are sent only for a source flagged isMoneySource;
        // otherwise both stay null.
        boolean isMoneySource = source != null && source.isMoneySource;
        if (isMoneySource) {
            sourceAccount = source.accountNumber;
            sourceBankCode = source.bankCode;
        }
        // SMS mode comes from the activity-wide BaseActivity.otpType, not from the bankCode
        // argument.
        final boolean useSmsOtp = "SMS".equals(BaseActivity.otpType);
        submitPayment(useSmsOtp, false, source, bankCode, pin, cardPin, sourceAccount, sourceBankCode, "", requestId);
    }

    final void submitPayment(boolean useSmsOtp, boolean isRetry, MoneySource source, String bankCode, String pin, String cardPin, String sourceAccount, String sourceBankCode, String otpCode, String requestId) {
        String otpRef;

        // A fresh order id is generated on every call and sent as orderId, retry or not.
        String orderId = Toolbox.getOrderId();
        // A retry after OTP sends the previous order id as reference; a new attempt remembers the new one
        if (isRetry) {
            // E.g. a first call stores id A; the OTP confirm call then sends new id B with A as
            // reference and leaves orderId empty, so a further OTP dialog gets an empty order id.
            otpRef = this.orderId;
            this.orderId = "";
        } else {
            this.orderId = orderId;
            otpRef = "";
        }

        // source must not be null here, since its napas_order_id is read; the PaymentCallback
        // keeps every argument so an OTP challenge can replay this request.
        API.telcoPayPri(
                useSmsOtp, defaultAmount, userPhone, null, provider,
                sourceAccount, sourceBankCode, bankCode, orderId, otpRef,
                otpCode, pin, cardPin, source.napas_order_id, requestId,
                new PaymentCallback(this, this, bankCode, source, useSmsOtp, pin, cardPin, sourceAccount, sourceBankCode, requestId));
    }

    public void bindVoucherInfo()
    {
        // The phone text is set before the watchers below are added, so this first fill starts no
        // provider lookup.
        edtPhoneNumber.setText(String.format("%s %s", Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(userPhone)), buildContactLabel(userPhone)));

        // With a voucher the figures start at zero and the balance at the voucher maximum; without
        // one the screen shows a toast and goes back.
        if (voucher != null)
        {
            tvPeltarixAmount.setText("0 VND");

            tvAmount.setText(Toolbox.isEmpty(voucher.first)
                    ? "" : Toolbox.formatMoney(voucher.first) + " VND");

            tvDiscount.setText(Toolbox.isEmpty(voucher.third)
                    ? "" : voucher.third + " %");

            tvFee.setText(Toolbox.isEmpty(voucher.second)
                    ? "" : Toolbox.formatMoney(voucher.second) + " VND");

            tvTotalAmount.setText("0 VND");
            amountInput = "";
            edtEditAmount.setText("");

            txtDetail.setText(Toolbox.isEmpty(voucher.first)
                    ? "" : "Tối đa " + Toolbox.formatMoney(voucher.first) + " VND");

            tvAmountBalance.setText(Toolbox.isEmpty(voucher.first)
                    ? "" : Toolbox.formatMoney(voucher.first) + " VND");

            peltarixAmount = "";
        }
        else
        {
            Toast.makeText(getActivity(), "Không lấy được thông tin Voucher", Toast.LENGTH_SHORT).show();
            back();
        }

        // CurrencyTextWatcher is added before the watcher that parses the amount, so it runs first
        // on each change.
        edtEditAmount.addTextChangedListener(new CurrencyTextWatcher(edtEditAmount));

        edtEditAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        edtEditAmount.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s)
            {
                if (!Toolbox.isEmpty(edtEditAmount.getText()))
                {
                    amountInput = Toolbox.getTextDefault(edtEditAmount.getText().toString());
                    // The endowed amount is twice the amount paid
                    peltarixAmount = "" + Long.parseLong(amountInput) * 2;

                    tvPeltarixAmount.setText(Toolbox.formatMoney(Long.parseLong(amountInput) * 2) + " VND");

                    tvTotalAmount.setText(edtEditAmount.getText().toString() + " VND");

                    // Example: maximum 300000 and input 50000 give 250000; input 400000 gives
                    // -100000, shown as 0 VND and refused by onPayment. An empty maximum counts as
                    // 0.
                    remainingBalance = Long.parseLong(Toolbox.isEmpty(voucher.first) ? "0" : voucher.first) - Long.parseLong(amountInput);
                    if (remainingBalance > 0)
                    {
                        tvAmountBalance.setText(Toolbox.formatMoney(remainingBalance) + " VND");
                    }
                    else
                    {
                        tvAmountBalance.setText("0 VND");
                    }
                }
                else
                {
                    // Clearing the field empties peltarixAmount so onPayment asks for an amount,
                    // and restores the full voucher maximum as the balance.
                    peltarixAmount = "";
                    tvAmountBalance.setText(Toolbox.isEmpty(voucher.first)
                            ? "" : Toolbox.formatMoney(voucher.first) + " VND");

                    tvPeltarixAmount.setText("0 VND");
                    tvTotalAmount.setText("0 VND");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edtPhoneNumber.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s)
            {
                // Each edit of the phone field, including text set by applyPhoneNumber, triggers a
                // provider lookup.
                PrivilegeFragment.this.lookupProvider(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public PrivilegeFragment setVoucher(TripleFieldResponse voucher) {
        this.voucher = voucher;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(ViewIds2.FRAGMENT_PRIVILEGE, container, false);
        // Binding comes first because initViews and bindVoucherInfo write to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        loadContacts();
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Time of the last accepted payment tap in milliseconds; it starts at 0, so the first tap
     * always passes.
     */
    private long lastClickTime;
    @OnClick(R2.id.btn_payment) public void onPayment()
    {
        // Ignore repeated taps within one second
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 1000) return;
        lastClickTime = clickTime;

        // userPhone is replaced by the normalized field text before validation, so it changes even
        // when a check below fails. A number must be 9 to 12 characters long.
        String number = Toolbox.nomalLizieNumber(edtPhoneNumber.getText().toString());
        this.userPhone = number;
        if (Toolbox.isEmpty(number)) {
            Toolbox.setViewError(edtPhoneNumber, StringIds2.errorEmptyPhone);
            return;
        }
        if (number.length() < 9 || number.length() > 12) {
            Toolbox.setViewError(edtPhoneNumber, StringIds2.errorInvalidPhone);
            return;
        }

        // If no lookup has set a provider yet, the first code derived locally from the number is
        // used.
        if (Toolbox.isEmpty(provider)) {
            provider = Toolbox.getProviderCode(this.userPhone)[0];
        }

        // Only the single provider code checked here may continue; any other gets the error on the
        // phone field.
        if (!"VIETTEL".equals(provider)) {
            Toolbox.setViewError(edtPhoneNumber, "Chương trình chỉ dành cho các thuê bao đầu số Viettel. Vui lòng nhập số điện thoại Viettel để tiếp tục!");
            return;
        }

        if(Toolbox.isEmpty(peltarixAmount)) {
            Toolbox.setViewError(edtEditAmount, "Vui lòng nhập số tiền thanh toán");
            return;
        }

        // A balance of exactly 0 passes; only an amount above the voucher maximum is refused.
        if(remainingBalance < 0) {
            Toolbox.setViewError(edtEditAmount, "Số tiền không vượt quá " + Toolbox.formatMoney(voucher.first) + " VND");
            return;
        }

        // The confirm screen and the payment use amount, and requestId is set to the same entered
        // amount text.
        amount = amountInput;
        requestId = amountInput;
        openConfirmPayment();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setActionBarTitle("Voucher Viettel Privilege");
    }

    @OnClick(R2.id.list_contact)
    public void showListContact()
    {
        ((BaseActivity) getActivity()).askForContactPermission(phone -> onContactSelected(phone));
    }
}
