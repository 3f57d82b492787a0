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

import voucher.CheckVoucherRequest;
import voucher.RequestItem;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.model.response.HolderResponse;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Shows bill and merchant details from a JSON response, then sends a voucher check when send is
 * tapped. setResponseJson and setVoucherFlag must be called before onCreateView, because initView
 * reads both only once.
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


    private MerchantInfoResponse billInfo;
    private String customerName = "";
    private String responseJson;
    private String defaultAmount = "0";
    private String referenceCode = "";
    private CheckVoucherRequest paymentRequest;
    private int voucherFlag = 0;
    private String transactionRef = "";

    private void initView() {
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The parsed result is dereferenced straight away, so a response that parses to null fails
        // here.
        billInfo = Toolbox.gson().fromJson(responseJson, MerchantInfoResponse.class);
        // Each optional value that is null hides its whole row instead of showing empty text.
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
        // b must be non-null, or equals throws. For "PAY_STATIC_BILL" the amount is typed by the
        // user: the read-only row is hidden and the edit box is prefilled with d. For other bills
        // d is shown read-only.
        if (billInfo.b.equals("PAY_STATIC_BILL")) {
            loAmount.setVisibility(View.GONE);
            // Added before setText, so the prefilled value also passes through the currency
            // watcher.
            edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
            edtAmount.setText(Toolbox.formatMoney(billInfo.d));
            // Added after setText, so the prefilled text keeps the layout's style until the first
            // edit.
            edtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input uses 16sp normal text, and any input uses 24sp bold.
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
        // The voucher box shows only when voucherFlag is 1 and getNumberPackageVT() returns 3.
        edtVoucher.setVisibility((voucherFlag == 1 && Toolbox.getNumberPackageVT() == 3) ? View.VISIBLE : View.GONE);
    }

    private void onNavigationClick(View v) {
        // With no fragment tagged "confirm", this only hides the keyboard.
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
        // Views must be bound before initView, which writes to them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void showToastMsg(String message) {
        showError("Thông báo", message);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.setTitle("Thông tin giao dịch");
        MenuItem hide = menu.findItem(ViewIds.MENU_HIDE_ITEM);
        if (hide != null) {
            hide.setVisible(false);
        }
    }

    @OnClick(3466)
    public void send() {
        edtAmount.clearFocus();
        edtVoucher.clearFocus();
        edtNote.clearFocus();
        // Static bills check the entered amount: empty first, then zero. Each check returns after
        // its error, so only one error shows.
        if (billInfo.b.equals("PAY_STATIC_BILL") && Toolbox.isEmpty(edtAmount)) {
            Toolbox.setViewError(edtAmount, "Vui lòng nhập số tiền thanh toán.");
            return;
        }
        if (billInfo.b.equals("PAY_STATIC_BILL") && Toolbox.getTextDefault(edtAmount).equals("0")) {
            Toolbox.setViewError(edtAmount, "Vui lòng nhập số tiền lớn hơn 0.");
            return;
        }
        // Non-static bills send d exactly as received, so nothing is validated for them.
        String amount = billInfo.b.equals("PAY_STATIC_BILL") ? Toolbox.getTextDefault(edtAmount) : billInfo.d;

        RequestItem requestItem = new RequestItem("1", Toolbox.getText(edtNote), billInfo.w);
        List<RequestItem> lsItem = new ArrayList<>();
        lsItem.add(requestItem);
        // A null k is sent as "". The fourth argument is "0" when the voucher text is empty and
        // "1" otherwise.
        paymentRequest = new CheckVoucherRequest(billInfo.k == null ? "" : billInfo.k, billInfo.u, lsItem, "".equals(Toolbox.getText(edtVoucher)) ? "0" : "1", "", Toolbox.getText(edtVoucher),
                billInfo.a, billInfo.p, billInfo.t, billInfo.s, billInfo.g, billInfo.q, billInfo.r);
        String requestJson = Toolbox.gson().toJson(paymentRequest);
        // Uses c when present, otherwise e, matching which row initView shows.
        String ref = billInfo.c == null ? billInfo.e : billInfo.c;
        API.checkVoucher(amount, billInfo.e, ref, requestJson, new RequestCallback<HolderResponse>(this) {
            @Override
            public void onSuccess(HolderResponse data) {
                HolderResponse.Holder holder = data.holder;
                // This path always ends in a NullPointerException.
                throw null;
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
}
