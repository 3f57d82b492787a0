/*
 * Runs a withdrawal screen. The user types an amount, and each send tap validates it and then
 * either opens a payment confirmation screen or a list of linked e-banking sources. The presenter
 * path asks for the fee of the chosen bank, shows it, collects a PIN and calls presenter.withdraw.
 * The confirmation path calls requestWithdrawal, which sends the request through API with a
 * WithdrawalCallback. If the server answers with an OTP challenge, that callback replays the same
 * parameters with the typed OTP, and lastOrderId ties the confirmation to the first order. The
 * amount field is set on each send tap, and every later step reads it.
 */
package vn.dalriza.sdk.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import events.MoneySourceEvent;

import app.peltarix.model.DataWrapper;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.ResponseList;

import com.bumptech.glide.request.RequestOptions;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.SdkStrings;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogShowFee;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.recharge.money_source_bv.FragmentListBankWithdrawal;
import vn.dalriza.sdk.utils.HttpFetchTask;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;

import org.greenrobot.eventbus.EventBus;

import presenter.wallet.WalletPresenter;
import presenter.wallet.WalletView;
import presenter.wallet.WithdrawalView;

public class VttWithdrawalFragment extends BaseFragment2 implements WithdrawalView {

    @BindView(3584)
    protected EditText edtAmount;
    @BindView(4319)
    protected TextView tvAmountMinMax;
    @BindView(4555)
    WebView webView;
    @BindView(4443)
    TextView tvSearchNow;
    @BindView(3770)
    ImageView ivMap;

    private WalletView presenter;

    /**
     * Time of the last accepted send tap, in epoch milliseconds, used to drop taps that come less
     * than one second apart.
     */
    private long lastClickTime;
    /**
     * Amount text read on the latest send tap. The confirm screen, fee dialog, PIN submit, success
     * screen and requestWithdrawal all read it, and each of them is reached only after that tap
     * passed validation.
     */
    private String amount;
    /**
     * Fee last handed over by the presenter, kept for the success screen.
     */
    private String fee;
    /**
     * Order id of the most recent first request. It is package-visible so WithdrawalCallback can
     * give it to the OTP dialog, and it is emptied once a confirmation consumes it.
     */
    String lastOrderId;
    /**
     * Source built in onBankSelected and shown on the success screen. It stays null if no bank was
     * picked.
     */
    private MoneySource selectedSource;

    /**
     * Upper limit parsed from stored preferences. A value of 0 means no limit is stored, or the
     * stored text is not an integer, and send then checks only the minimum.
     */
    private int maxAmount;
    private String maxAmountText;

    /**
     * Opens the confirm-payment screen with a single amount row. Selecting, voucher-selecting or
     * clearing a source all run the same chain: rqChangeMoneySource supplies the source details,
     * then withdrawWithSource sends the first request.
     */
    private void showConfirmPayment() {
        PaymentConfirmFragment.SourceSelectListener sourceSelectListener = new PaymentConfirmFragment.SourceSelectListener() {
            @Override
            public void onSourceSelected(MoneySource source) {

                rqChangeMoneySource(source, (moneySource, sourceBank, pin, cardPin) -> withdrawWithSource(moneySource, sourceBank, pin, cardPin));
            }

            @Override
            public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex) {
                rqChangeMoneySource(source, (moneySource, sourceBank, pin, cardPin) -> withdrawWithSource(moneySource, sourceBank, pin, cardPin));

            }

            @Override
            public void onSourceCleared(MoneySource source) {
                rqChangeMoneySource(source, (moneySource, sourceBank, pin, cardPin) -> withdrawWithSource(moneySource, sourceBank, pin, cardPin));

            }
        };

        String price = "";
        if (Toolbox.isEmpty(amount))
            price = "";
        else
            price = Toolbox.formatMoney(amount) + " VND";
        ArrayList<PaymentSourceItem> arrayList = new ArrayList<>();
        PaymentSourceItem paymentSourceItem = new PaymentSourceItem("Số tiền", price);
        arrayList.add(paymentSourceItem);
        // setSourceBank receives the amount text itself. send has already rejected an empty amount
        // before this method can run.
        ConfirmPaymentBuilder confirmPaymentBuilder = new ConfirmPaymentBuilder()
                .setOrderId("7")
                .setRequestType(6)
                .setPhoneNumber("CASHOUT")
                .setFeeText("")
                .setSourceBank(String.valueOf(amount))
                .setSelectListener(sourceSelectListener);

        PaymentConfirmFragment fm = confirmPaymentBuilder.buildFragment(arrayList);
        ((BaseActivity) getActivity()).addFragment(new ItemCatalog("", 2), fm);
    }

    /**
     * Called last in onCreateView, after binding, so edtAmount is set before focus and the
     * keyboard are requested.
     */
    private void initControl() {
        edtAmount.requestFocus();
        Toolbox.showSoftKeyboard(getContext());
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
    }

    private void withdrawWithSource(MoneySource source, String sourceBank,
                                    String pin, String cardPin) {
        // Account number and bank code are sent only for a linked money source; otherwise both
        // stay null. The SMS OTP mode follows the app-wide BaseActivity.otpType.
        String accountNumber = null;
        String bankCode = null;
        if (source != null && source.isMoneySource) {
            accountNumber = source.accountNumber;
            bankCode = source.bankCode;
        }
        boolean isOtpMode = "SMS".equals(BaseActivity.otpType);

        // isConfirmRequest=false: new request, true: confirms the previous order with an OTP
        requestWithdrawal(isOtpMode, false, source, sourceBank, pin, cardPin,
                accountNumber, bankCode, "");
    }

    /**
     * Only the BVB code is handled. It stores an e-banking source for that bank and asks the
     * presenter for the fee, and the answer comes back in showWithdrawalFee. Any other code does
     * nothing.
     */
    private void onBankSelected(String bankCode) {
        switch (bankCode) {
            case "BVB": {
                MoneySource ms = new MoneySource();
                ms.bankCode = "BVB";
                ms.isEBanking = true;
                selectedSource = ms;
                presenter.loadWithdrawalFee();
                break;
            }
            default:
                break;
        }
    }

    private void setupViews() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The image is as wide as the screen, and its height is width × 663 / 1313 by integer
        // division. For example, a 1080-pixel width gives 716040 / 1313 = 545 pixels.
        RequestOptions options = new RequestOptions()
                .override(metrics.widthPixels, metrics.widthPixels * 663 / 1313)
                .signature(Toolbox.getVersionObjectKey());
        Glide.with(ivMap).setDefaultRequestOptions(options)
                .load(DrawableIds.mapImage).into(ivMap);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);

        String noteText = "Chú ý: số tiền phải chia hết cho 1.000đ, tối thiểu 50.000đ";
        // If the stored maximum is not a whole number, maxAmount falls back to 0 and send applies
        // only the 50,000 minimum. The note still shows the stored text as the maximum.
        if (!Toolbox.isEmpty(PrefsStore.getMaxWithdrawal())) {
            maxAmountText = Toolbox.isEmpty(PrefsStore.getMaxWithdrawal()) ? "0" : PrefsStore.getMaxWithdrawal();
            try {
                maxAmount = Integer.parseInt(maxAmountText);
            } catch (Exception ex) {
                maxAmount = 0;
            }
            noteText = "Chú ý: số tiền phải chia hết cho 1.000đ, tối thiểu 50.000đ, "
                    + "tối đa "
                    + Toolbox.formatMoney(maxAmountText) + "đ";
        }
        tvAmountMinMax.setText(noteText);

        // The notice page is fetched 500 ms later through a Handler bound to the current thread's
        // looper, and its result fills webView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseAPI(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=1528");
            }
        }, 500);
    }

    /**
     * Downloads the page, parses it as a ResponseList and loads the first item's body into webView
     * after a small inline stylesheet. An empty body shows placeholder text, and a parse failure
     * is only printed, leaving the view unchanged.
     */
    private void parseAPI(String urlAddress) {
        HttpFetchTask fetchTask = new HttpFetchTask(new HttpFetchTask.ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result) {

                if (result != null && !result.equals("")) {
                    Gson gson = new Gson();
                    try {
                        ResponseList response = gson.fromJson(result, ResponseList.class);
                        ArrayList<DataWrapper> list = response.items;
                        if (list != null && list.size() > 0) {
                            NotificationItem notification = response.items.get(0).data;
                            if (notification != null) {
                                String resize = Toolbox.getResizeHtml(Toolbox.isEmpty(notification.mBody) ? "Chưa có dữ liệu." : notification.mBody, getActivity());
                                webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + resize, "text/html", "UTF-8", "");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        fetchTask.execute(urlAddress);
    }

    private void showPinDialog(boolean isOtpSms) {
        // A submitted PIN goes straight to submitWithPin.
        InputPinFragment fragment1 = InputPinFragment.newInstance("", pinCode -> submitWithPin(pinCode));

        fragment1.show(getFragmentManager(), "");
    }

    @Override
    public void showWithdrawalFee(String fee) {
        VttWithdrawalFragment.this.fee = fee;
        DialogShowFee d = new DialogShowFee();
        d.withTotalAmount(amount);
        d.withFee(fee);
        d.withLabel("Số tiền rút: ");
        d.listener = isOtpSms -> showPinDialog(isOtpSms);
        d.show(getFragmentManager(), "");
    }

    @Override
    public void onWithdrawalSuccess() {
        // Clears the amount and leaves the current screen, then shows the result with amount, fee
        // and time. Empty values appear as empty text.
        edtAmount.setText("");
        getActivity().onBackPressed();
        String amountStr = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        String feeStr = Toolbox.isEmpty(fee) ? "" : Toolbox.formatMoney(fee) + " VND";

        showSuccessful(selectedSource, "VTT", "",
                null,
                new InfoItem("Số tiền rút", amountStr, true),
                new InfoItem("Phí giao dịch", feeStr),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));

        // Subscribers receive a MoneySourceEvent carrying the VTT source. If that source cannot be
        // found, no event is posted.
        MoneySource source = Toolbox.getMoneySrc("VTT");
        if (source == null)
            return;

        MoneySourceEvent event = new MoneySourceEvent();
        event.source = source;
        EventBus.getDefault().post(event);
    }

    private void submitWithPin(String pinCode) {
        // Sends the withdrawal through the presenter with the amount from the last valid send tap
        // and the entered PIN.
        presenter.withdraw(false, "", amount, pinCode, "Rut tien ve tai khoan BaoVietBank");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ViewIds2.fragmentVttWithdrawal, container, false);
        ButterKnife.bind(this, v);
        // The presenter is created before setupViews and initControl, so later fee and withdraw
        // calls have a target. onResult may replace it afterwards.
        presenter = new WalletPresenter(this);
        presenter.perform();
        setupViews();
        initControl();
        return v;
    }

    @Override
    public void onDestroyView() {
        hideKeyboard();
        // The WebView is torn down and the field nulled before the base class finishes destroying
        // the view.
        if (webView != null) {
            Toolbox.destroyWebView(webView);
        }
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setActionBarTitle("Rút tiền thẻ điện tử");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @OnClick({4443, 3770})
    public void onViewClicked(View view) {
    }

    /**
     * Shared handler for both send buttons and the bank-list button. lastClickTime is updated
     * before validation, so even a rejected tap starts the one-second window. Checks run in order:
     * empty, malformed, then range. The minimum is always 50,000, and the maximum is maxAmount, or
     * Integer.MAX_VALUE when it is 0. For example, with maxAmount 5,000,000 an amount of 6,000,000
     * fails the last check and shows both limits.
     */
    @OnClick({3466, 4126, 3898})
    void send(View view){
        // ignore repeated taps within one second
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000)
            return;
        lastClickTime = now;

        amount = Toolbox.getTextDefault(edtAmount);
        if (Toolbox.isEmpty(amount)) {
            Toolbox.setViewError(edtAmount, SdkStrings.emptyAmount);
            return;
        } else if (!Toolbox.checkAmount(amount)) {
            Toolbox.setViewError(edtAmount, getString(SdkStrings.invalidAmount));
            return;
        } else if (maxAmount == 0 && !Toolbox.validateAmount(amount, 50000, Integer.MAX_VALUE)) {
            Toolbox.setViewError(edtAmount, tvAmountMinMax.getText().toString());
            return;
        }else if (maxAmount != 0 && !Toolbox.validateAmount(amount, 50000, maxAmount)) {
            Toolbox.setViewError(edtAmount, getString(SdkStrings.amountOutOfRange,
                    "50.000", Toolbox.formatMoney(maxAmountText)));
            return;
        }
        // The send buttons open the confirm screen. The bank button instead lists linked BVB
        // e-banking sources and stops with a toast when there are none.
        int id = view.getId();
        if (id == ViewIds.sendPrimary || id == ViewIds.sendSecondary) {
            showConfirmPayment();
        } else if (id == ViewIds.selectBank) {
            ArrayList<MoneySource> sources = new ArrayList<>();
            if (!Toolbox.isEmpty(UserSession.getInstance().bankAccounts)
                    && Toolbox.getOnlyEbanking("BVB").size() > 0) {
                sources.addAll(Toolbox.getOnlyEbanking("BVB"));
            }

            if(sources.size() == 0){
                toast("Quý khách vui lòng liên kết với các tài khoản EBanking để sử dụng dịch vụ!");
                return;
            }
            hideKeyboard();

            FragmentListBankWithdrawal fragmentListBankWithdrawal =
                    FragmentListBankWithdrawal.newInstance(sources, bankCode -> onBankSelected(bankCode));

            ((VttChargeContainer) getActivity()).addFragment("", fragmentListBankWithdrawal);
        }
    }

    /**
     * Every call sends a fresh order id. A first request stores that id in lastOrderId and sends
     * an empty original id. A confirmation sends the stored id as the original and empties the
     * field, so a repeated confirmation sends an empty original id. The WithdrawalCallback keeps
     * all parameters so an OTP challenge can replay the request.
     */
    final void requestWithdrawal(boolean isOtpSms, boolean isConfirmRequest, MoneySource moneySrc, String sourceBank,
                                 String pin, String cardPin, String bankAccount, String bankCode, String otpCode) {
        String lastOrderId;
        String newOrderId = Toolbox.getOrderId();
        if (isConfirmRequest) {
            lastOrderId = this.lastOrderId;
            this.lastOrderId = "";
        } else {
            this.lastOrderId = newOrderId;
            lastOrderId = ""; // do not re send originId to server in first request
        }

        API.getVttWithdrawal(isOtpSms, amount, bankAccount, bankCode, sourceBank, newOrderId, lastOrderId, otpCode, pin,
                cardPin, new WithdrawalCallback(this, VttWithdrawalFragment.this,
                        moneySrc, sourceBank, isOtpSms, pin, cardPin, bankAccount, bankCode));
    }

    @Override
    public void onResult(WalletView walletView) {
        // Adopts the WalletView handed back, replacing the presenter created in onCreateView.
        this.presenter = walletView;
    }
}
