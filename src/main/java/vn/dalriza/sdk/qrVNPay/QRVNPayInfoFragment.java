/*
 * Shows a bill decoded from a JSON string, checks it with a voucher request, then hands it to a
 * shared confirm screen and pays from the source the user picks. initView fills or hides each
 * detail row and chooses between an editable amount field and a fixed amount label. After
 * validating, send builds a CheckVoucherRequest, and once the check succeeds it calls showConfirm
 * with the same amount, reference and request JSON. pay carries those values on and is called
 * again from the OTP dialog, with the otpOrderId field tying an OTP code to the payment that asked
 * for it.
 */
package vn.dalriza.sdk.qrVNPay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.InfoItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;

import voucher.CheckVoucherRequest;
import voucher.RequestItem;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.HolderResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Shows bill and merchant details from a JSON response, then sends a voucher check when send is
 * tapped; a checked bill goes to the confirm step and is paid from the chosen source.
 * setResponseJson and setVoucherFlag must be called before onCreateView, because initView reads
 * both only once.
 */
public class QRVNPayInfoFragment extends BaseFragment2 {

    @BindView(4430)
    TextView tvProviderName;
    @BindView(4454)
    TextView tvStoreName;
    @BindView(4453)
    TextView tvStoreLabel;
    @BindView(4331)
    TextView tvBillCode;
    @BindView(4317)
    TextView tvAmount;
    @BindView(3888)
    LinearLayout loBillCode;
    @BindView(3935)
    LinearLayout loProviderName;
    @BindView(3948)
    LinearLayout loStoreName;
    @BindView(3947)
    LinearLayout loStoreLabel;
    @BindView(3883)
    LinearLayout loAmount;
    @BindView(3584)
    MaterialEditText edtAmount;
    @BindView(3624)
    MaterialEditText edtVoucher;
    @BindView(3609)
    MaterialEditText edtNote;
    @BindView(3466)
    TextView btnSend;


    /**
     * Decoded from responseJson in initView; send, showConfirm and pay all read it, so none of
     * them may run before the view is created.
     */
    private MerchantInfoResponse billInfo;
    private String customerName = "";
    private String responseJson;
    private String defaultAmount = "0";
    private String referenceCode = "";
    private CheckVoucherRequest paymentRequest;
    /**
     * Stays 0 unless setVoucherFlag is called, which keeps the voucher field hidden.
     */
    private int voucherFlag = 0;
    private String transactionRef = "";
    /** Order id of the payment waiting for its OTP. */
    private String otpOrderId = "";

    /**
     * Decoding happens here, so a null or malformed responseJson fails at view creation. Each
     * optional value that is non-null fills its text view; a null one hides the whole row instead
     * of leaving an empty label.
     */
    private void initView() {
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).toolbar.setNavigationOnClickListener(this::onNavigationClick);
        billInfo = Toolbox.gson().fromJson(responseJson, MerchantInfoResponse.class);
        if (billInfo.B!=null) {
            customerName = billInfo.B;
        }
        if (billInfo.g!=null) {
            tvProviderName.setText(billInfo.g);
        } else {
            loProviderName.setVisibility(View.GONE);
        }
        if (billInfo.s!=null) {
            tvStoreName.setText(billInfo.s);
        } else {
            loStoreName.setVisibility(View.GONE);
        }
        if (billInfo.t!=null) {
            tvStoreLabel.setText(billInfo.t);
        } else {
            loStoreLabel.setVisibility(View.GONE);
        }
        if (billInfo.c!=null) {
            tvBillCode.setText(billInfo.c);
        } else {
            loBillCode.setVisibility(View.GONE);
        }
        if (billInfo.e!=null) {
            transactionRef = billInfo.e;
        }
        // A "PAY_STATIC_BILL" bill lets the user type the amount, prefilled from the response; any
        // other bill type shows the fixed amount as text and hides the input.
        if (billInfo.b.equals("PAY_STATIC_BILL")) {
            loAmount.setVisibility(View.GONE);
            // Added before the prefill, so the initial text also passes through the currency
            // watcher.
            edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
            edtAmount.setText(Toolbox.formatMoney(billInfo.d));
            // Added after the prefill, so it only reacts to later edits: an emptied field drops to
            // size 16 regular, and any text switches it to 24 bold.
            edtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (edtAmount.getText().toString().length() == 0) {
                        edtAmount.setTextSize(16);
                        edtAmount.setTypeface(Typeface.DEFAULT);
                    } else {
                        edtAmount.setTextSize(24);
                        edtAmount.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            });
        } else {
            edtAmount.setVisibility(View.GONE);
            tvAmount.setText(Toolbox.formatMoney(billInfo.d));
        }
        // The voucher field appears only when voucherFlag is 1 and the package check returns 3;
        // when the field is hidden and empty, send sends no voucher.
        edtVoucher.setVisibility((voucherFlag == 1 && Toolbox.getNumberPackageVT() == 3) ? View.VISIBLE : View.GONE);
    }

    /**
     * While the confirm step is on screen, navigation pops it; otherwise the tap only hides the
     * keyboard and this screen stays in place.
     */
    private void onNavigationClick(View v) {
        if (getFragmentManager().findFragmentByTag("confirm") == null) {
            hideKeyboard();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    public void setVoucherFlag(int voucherFlag) {
        this.voucherFlag = voucherFlag;
    }

    @Override
    protected void back() {
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.FRAGMENT_QR_VNPAY_INFO, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Messages appear as an error dialog with a fixed title rather than as a toast.
     */
    @Override
    public void showToastMsg(String message) {
        showError("Thông báo", message);
    }
    /**
     * Sets the title again each time the menu is prepared, and hides the MENU_HIDE_ITEM entry when
     * the menu has one.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.setTitle("Thông tin giao dịch");
        MenuItem hide = menu.findItem(ViewIds.MENU_HIDE_ITEM);
        if (hide != null) {
            hide.setVisible(false);
        }
    }

    /**
     * Validation stops at the first failure: for a static bill an empty amount is reported before
     * a zero one, and other bill types skip both checks.
     */
    @OnClick(3466)
    public void send() {
        edtAmount.clearFocus();
        edtVoucher.clearFocus();
        edtNote.clearFocus();
        if (billInfo.b.equals("PAY_STATIC_BILL") && Toolbox.isEmpty(edtAmount)) {
            Toolbox.setViewError(edtAmount, "Vui lòng nhập số tiền thanh toán.");
            return;
        }
        // Catches an amount whose text reads exactly "0"; the empty case was already handled
        // above.
        if (billInfo.b.equals("PAY_STATIC_BILL") && Toolbox.getTextDefault(edtAmount).equals("0")) {
            Toolbox.setViewError(edtAmount, "Vui lòng nhập số tiền lớn hơn 0.");
            return;
        }
        // Static bills pay the typed amount and others the amount from the response; this same
        // string goes to the check, the confirm rows and the payment.
        String amount = billInfo.b.equals("PAY_STATIC_BILL") ? Toolbox.getTextDefault(edtAmount) : billInfo.d;

        RequestItem requestItem = new RequestItem("1", Toolbox.getText(edtNote), billInfo.w);
        List<RequestItem> lsItem = new ArrayList<>();
        lsItem.add(requestItem);
        // The voucher flag is "0" when the voucher field is empty and "1" otherwise, and a null k
        // becomes "" in the request.
        paymentRequest = new CheckVoucherRequest(billInfo.k == null ? "" : billInfo.k, billInfo.u, lsItem, "".equals(Toolbox.getText(edtVoucher)) ? "0" : "1", "", Toolbox.getText(edtVoucher),
                billInfo.a, billInfo.p, billInfo.t, billInfo.s, billInfo.g, billInfo.q, billInfo.r);
        String requestJson = Toolbox.gson().toJson(paymentRequest);
        // The reference takes c and falls back to e when c is null; e is still passed as its own
        // argument as well.
        String ref = billInfo.c == null ? billInfo.e : billInfo.c;
        API.checkVoucher(amount, billInfo.e, ref, requestJson, new RequestCallback<HolderResponse>(this) {
            @Override
            public void onSuccess(HolderResponse data) {
                HolderResponse.Holder holder = data.holder;
                // Success alone opens the confirm step, with the amount, reference and request
                // JSON worked out above.
                showConfirm(amount, ref, requestJson);
            }

            @Override
            public void onError(String code, String desc, String title, String button, Response data) {
                super.onError(code, desc, title, button, data);
            }

            @Override
            public void onSpecialError(String code, String desc) {
                super.onSpecialError(code, desc);
            }
        });

    }

    /**
     * The shared confirm step (request type 5, as QrPaymentActivity builds it), tagged "confirm";
     * every source choice asks for the PIN and pays.
     */
    private void showConfirm(final String amount, final String ref, final String requestJson) {
        // Rows appear on the confirm screen in this order; the amount row appends "VND" directly
        // after the formatted number.
        ArrayList<PaymentSourceItem> rows = new ArrayList<>();
        rows.add(new PaymentSourceItem("Tên nhà cung cấp", billInfo.g));
        rows.add(new PaymentSourceItem("Mã nhà cung cấp", billInfo.a));
        rows.add(new PaymentSourceItem("Mã hóa đơn", ref));
        rows.add(new PaymentSourceItem("Nội dung", Toolbox.getText(edtNote)));
        rows.add(new PaymentSourceItem("Số tiền giao dịch", Toolbox.formatMoney(amount) + "VND"));
        PaymentConfirmFragment confirm = new ConfirmPaymentBuilder()
                .setRequestType(5)
                .setPhoneNumber("")
                .setFeeText("")
                .setSourceBank(amount).setServiceName(billInfo.a).setPromoCode(billInfo.requestType)
                .setNote("QR").setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    // Each choice asks the activity for the PIN, then pays with an empty OTP, so a
                    // fresh order starts.
                    @Override
                    public void onSourceSelected(MoneySource source) {
                        ((BaseActivity) getActivity()).rqChangeMoneySource(source,
                                (chosen, bankCode, pin, cardPin) -> pay(chosen, pin, cardPin, amount, ref, requestJson, ""));
                    }

                    // The chosen voucher is not passed on; this path behaves exactly like choosing
                    // the source alone.
                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex voucher) {
                        onSourceSelected(source);
                    }

                    // Clearing a source also starts the PIN and payment flow for that source, the
                    // same as selecting it.
                    @Override
                    public void onSourceCleared(MoneySource source) {
                        onSourceSelected(source);
                    }
                }).buildFragment(rows);
        ((BaseActivity) getActivity()).addFragmentWithTag(ItemCatalog.OPTION_1, confirm, "confirm");
    }

    /**
     * PAYMENT_MERCHANT from the source. An "OTP" reply opens the OTP dialog, whose code goes out
     * with this payment's order id; a resend starts a new payment.
     */
    private void pay(MoneySource source, String pin, String cardPin, String amount, String ref, String requestJson, String otp) {
        // Each call makes a new order id, including OTP confirmations and resends.
        String orderId = Toolbox.getOrderId();
        String pendingOrderId = otpOrderId;
        // A call without an OTP stores its order id for the OTP dialog; a call carrying a code
        // clears the field and sends the stored id with the code. Trace: the first call makes A
        // and stores it, the server answers "OTP" and the dialog opens with A; confirming "123"
        // then sends otp 123, pending id A and a new order id B.
        otpOrderId = Toolbox.isEmpty(otp) ? orderId : "";
        // Account number and bank code go as separate arguments only for a source with
        // isMoneySource set; otherwise both are null.
        API.paymentQRVNPay(otp, Toolbox.isEmpty(otp) ? "" : pendingOrderId, orderId, source.bankCode, billInfo.e, ref, amount, pin, cardPin,
                requestJson, source.isMoneySource ? source.accountNumber : null, source.isMoneySource ? source.bankCode : null,
                new RequestCallback<Response>(this) {
                    @Override
                    public void onSuccess(Response response) {
                        showSuccessful(source, source.bankCode, "", null, new InfoItem("Tên nhà cung cấp", billInfo.g),
                                new InfoItem("Mã hóa đơn", ref), new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")),
                                new InfoItem("Số tiền giao dịch", Toolbox.formatMoney(amount) + " VND", true));
                    }

                    @Override
                    public void onError(String code, String desc, String title, String button, Response data) {
                        // Any code other than "OTP" goes to the shared error handling; "OTP" opens
                        // the code dialog instead.
                        if (!"OTP".equals(code)) {
                            super.onError(code, desc, title, button, data);
                            return;
                        }
                        DialogInputOTP dialog = new DialogInputOTP();
                        // Read when the reply arrives, so it holds the id that the latest pay call
                        // stored.
                        dialog.otpOderId = otpOrderId;
                        dialog.bankCode = source.bankCode;
                        dialog.msgConfirm = data.msgConfirm;
                        dialog.mDialogResult = new DialogInputOTP.DialogResult() {
                            @Override
                            public void onConfirm(String otpCode, String extra) {
                                // Confirming sends the payment again with the typed code and the
                                // same PIN, card PIN and bill values.
                                pay(source, pin, cardPin, amount, ref, requestJson, otpCode);
                            }

                            @Override
                            public void onResend(boolean voice) {
                                // A resend goes out with an empty OTP, so it runs as a new payment
                                // and stores a fresh order id for the next code.
                                pay(source, pin, cardPin, amount, ref, requestJson, "");
                            }
                        };
                        dialog.show(getFragmentManager(), "");
                    }
                });
    }
}
