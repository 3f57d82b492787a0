/*
 * Runs the data-purchase screen for the session phone number. onCreateView binds views, restores
 * transaction from the arguments and starts the presenter. initData then applies a campaign
 * banner, checks the number and asks for data packages. onDataPackagesLoaded fills the
 * current-package summary and feeds both pager tabs. The buy-more tab routes a chosen package to
 * selectPackage, which opens a payment confirm screen whose source callbacks lead to
 * proceedPayment and presenter.pay. The presenter answers through onRequestOtp, onPaymentSuccess
 * or onError, and the string fields set in initData and selectPackage are read again when paying
 * and when showing the result.
 */
package vn.dalriza.sdk.telcopayment.buydata;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import telcodata.PagerAdapter;
import telcodata.PaymentPresenter;
import telcodata.PaymentPresenterImpl;
import telcodata.PaymentView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.peltarix.model.AccountInfo;
import app.peltarix.model.BankWrapper;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.PromotionItem;
import app.peltarix.model.PromotionItem2;
import app.peltarix.model.RecordList;
import app.peltarix.model.TransactionDetail2;

import events.VoucherUsedEvent;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.activities.WebviewCMSDetailActivity;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FiveStringResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.telcopayment.changedatapackage.TelcoDataPackageFragment;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.PrefsStore;

public class TelcoDataPaymentFragment extends BaseFragment2
        implements PaymentView {

    @BindView(R2.id.tabs)
    TabLayout tabs;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tvValue)
    TextView tvValue;
    @BindView(R2.id.tvRemain)
    TextView tvRemain;
    @BindView(R2.id.tvNamePackage)
    TextView tvNamePackage;
    @BindView(R2.id.tvMyPackage)
    TextView tvMyPackage;
    @BindView(R2.id.tvBuyMore)
    TextView tvBuyMore;
    @BindView(R2.id.divider)
    View divider;
    /**
     * Campaign note. It is made visible only when a matching promotion has both a discount and a
     * title.
     */
    @BindView(R2.id.tv_note_campain)
    TextView tv_note_campain;


    /**
     * Last package handed to selectPackage.
     */
    private AccountInfo selectedAccount = null;
    /**
     * Passed to presenter.pay as the service code and to the confirm builder. feeCode holds the
     * same literal.
     */
    private String serviceCode = "DATAVT";
    /**
     * Filled from the selected package in selectPackage. It stays empty until then, and
     * showPaymentConfirm shows an empty amount row for it.
     */
    private String amount = "";
    private String accountPhone = "";
    private String networkName = "";
    /**
     * Set from the session in initData and used for the pay call, the confirm rows and the success
     * rows.
     */
    private String phoneNumber = "";
    private String feeCode = "DATAVT";
    private String serviceLabel = "";
    private String referenceCode = "";
    private String requestNote = "";
    /**
     * Set in selectPackage to the package name plus ";1".
     */
    private String productCode = "";
    private String accountRef = "";
    private String customerName = "";
    /**
     * Session phone number, or "" when the session has none. It is only checked in initData.
     */
    private String viettelNumber = "";
    private TransactionDetail2 transaction;
    private PagerAdapter pagerAdapter;
    /**
     * When null, showPaymentConfirm takes the provider code from transaction.agentCodeCustomer.
     * onPaymentSuccess posts a voucher event when it is non-null.
     */
    private ListCodexResponse.Data.Codex selectedCodex = null;
    /**
     * Parts of response.status from the latest package load: name, volume and optional expiry.
     */
    String[] packageInfo;
    private PaymentPresenter presenter;
    /**
     * Set by applyCampaignBanner. Its ID builds the detail link in the banner.
     */
    private PromotionItem promotion;

    /**
     * transaction is set on the instance and also kept as JSON in the bundle, so a fragment rebuilt
     * from its arguments restores it.
     */
    public static TelcoDataPaymentFragment newInstance(TransactionDetail2 data) {
        Bundle bundle = new Bundle();
        // transaction is assigned directly after the bundle is built. onCreateView parses the JSON
        // only when the field is null, so the in-memory object wins whenever it survives.
        bundle.putString("transaction", new Gson().toJson(data));
        TelcoDataPaymentFragment fragment = new TelcoDataPaymentFragment();
        fragment.setArguments(bundle);
        fragment.transaction = data;
        return fragment;
    }

    private void showPaymentConfirm() {
        ArrayList<PaymentSourceItem> extraInfos = new ArrayList<>();
        // An empty amount gives an empty row. Otherwise the formatted amount gets " VND" appended.
        String amountFormat = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        extraInfos.add(new PaymentSourceItem("Nhà mạng", networkName));
        extraInfos.add(new PaymentSourceItem("Số điện thoại", phoneNumber));
        extraInfos.add(new PaymentSourceItem("Số tiền", amountFormat));

        // All three codex setters receive the same selectedCodex. The select listener maps each
        // source callback onto proceedPayment, and only the voucher callback passes a codex model.
        PaymentConfirmFragment confirm = new ConfirmPaymentBuilder()
                .setRequestType(30)
                .setSourceBank(amount)
                .setChannelCode(accountPhone)
                .setPhoneNumber(serviceCode)
                .setFeeText(feeCode)
                .setProviderCode(selectedCodex == null ? transaction.agentCodeCustomer : selectedCodex.getAppServiceCode())
                .setCodex(selectedCodex)
                .setDiscountCodex(selectedCodex)
                .setPromoCodex(selectedCodex)
                .setOwnerName(phoneNumber)
                .setUserName("Mua thẻ cào")
                .setVoucherModel(Toolbox.getEVoucherFromService(transaction))
                .setListener(new CardPaymentRequest(amount, feeCode, serviceCode, phoneNumber, ""))
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource source) {
                        // Each callback first goes through rqChangeMoneySource, whose callback
                        // supplies bankCode, pin and cardPin. The source that reaches
                        // proceedPayment is the original one, not nextSource.
                        rqChangeMoneySource(source, (nextSource, bankCode, pin, cardPin) -> {
                            sendWithSource(source, nextSource, bankCode, pin, cardPin);
                        });
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex model) {
                        rqChangeMoneySource(source, (nextSource, bankCode, pin, cardPin) -> {
                            // Only this path forwards the chosen voucher model. onPaymentSuccess
                            // later uses it for the discount row.
                            sendWithVoucher(source, model, nextSource, bankCode, pin, cardPin);
                        });
                    }

                    @Override
                    public void onSourceCleared(MoneySource source) {
                        rqChangeMoneySource(source, (nextSource, bankCode, pin, cardPin) -> {
                            sendWithSourceCleared(source, nextSource, bankCode, pin, cardPin);
                        });
                    }

                    private void sendWithVoucher(MoneySource paySource, ListCodexResponse.Data.Codex model, MoneySource nextSource, String bankCode, String pin, String cardPin) {
                        proceedPayment(paySource, bankCode, pin, cardPin, model);
                    }

                    private void sendWithSourceCleared(MoneySource paySource, MoneySource nextSource, String bankCode, String pin, String cardPin) {
                        proceedPayment(paySource, bankCode, pin, cardPin, null);
                    }

                    private void sendWithSource(MoneySource paySource, MoneySource nextSource, String bankCode, String pin, String cardPin) {
                        proceedPayment(paySource, bankCode, pin, cardPin, null);
                    }
                })
                .buildFragment(extraInfos);


        // The cast assumes the host is a BaseActivity, and a different host would throw
        // ClassCastException here.
        BaseActivity activity = (BaseActivity) getActivity();

        activity.addFragment(new ItemCatalog("", 2), confirm);
    }

    public void selectPackage(AccountInfo account) {
        this.selectedAccount = account;

        // A null package clears selectedAccount and returns without opening the confirm screen.
        if (selectedAccount == null) {
            return;
        }

        // amount comes from the package's email field and accountPhone from its phone field. These
        // values later reach the confirm builder and presenter.pay.
        amount = selectedAccount.email;
        accountPhone = selectedAccount.phone;
        networkName = "Telmax";
        // e.g. a package named "D30" gives productCode "D30;1".
        productCode = selectedAccount.name + ";1";
        customerName = UserSession.getInstance().fullName;

        showPaymentConfirm();

    }

    private void initData() {

        // The banner is applied before the number check, so it runs even when the screen then
        // closes.
        applyCampaignBanner();
        viettelNumber = UserSession.getInstance().phoneNumber == null ? "" : UserSession.getInstance().phoneNumber;
        // When the Toolbox number check fails and a context exists, a toast is shown, the screen
        // goes back, and the return skips the package load. With no context the method carries on.
        if (!Toolbox.isViettelNumber(viettelNumber) && getContext()!= null) {
            Toast.makeText(getContext(), "Chức năng áp dụng cho thuê bao Telmax", Toast.LENGTH_SHORT).show();
            back();
            return;
        }

        // The options menu is enabled only after the number check passes.
        setHasOptionsMenu(true);
        phoneNumber = UserSession.getInstance().phoneNumber;
        // onDataPackagesLoaded dereferences pagerAdapter, so it relies on that callback arriving
        // after the adapter below is set.
        presenter.getDataPackages("DATAVT", UserSession.getInstance().phoneNumber, "0");
        pagerAdapter = new PagerAdapter(getFragmentManager(), transaction);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void setPresenter(PaymentPresenter p) {
        // Part of the PaymentView contract. onCreateView also assigns the presenter directly.
        this.presenter = p;
    }

    @Override
    public void onPaymentSuccess(MoneySource paySource, String bankCode, ListCodexResponse.Data.Codex model, FiveStringResponse response) {
        // Field mapping is first to amount, second to discount rate, third to fee and fourth to
        // expiry. Each empty value becomes "".
        String money = Toolbox.isEmpty(response.first) ? "" : Toolbox.formatMoney(response.first) + " VND";
        String tranFee = Toolbox.isEmpty(response.third) ? "" : Toolbox.formatMoney(response.third) + " VND";
        String expired = Toolbox.isEmpty(response.fourth) ? "" : Toolbox.formatMoneyWithD(response.fourth);
        String tranRate = Toolbox.isEmpty(response.second) ? "" : Toolbox.formatMoney(response.second) + " VND";

        String discount = "";
        // Discount type 1 is shown as money with " VND". Type 2 is shown as a whole percent, so
        // 10.5 gives "10%". Any other type leaves the row empty.
        if (model != null) {
            if (model.getVoucher().getDiscountType() == 1){
                discount = Toolbox.formatMoney(model.getVoucher().getDiscountValue().doubleValue())  + " VND";
            }else if (model.getVoucher().getDiscountType() == 2) {
                discount = model.getVoucher().getDiscountValue().intValue()  + "%";
            }
        }
        // The event is posted when selectedCodex is set or a voucher model is present.
        if (selectedCodex != null || model != null){
            // Posts on the default EventBus, so any subscriber to VoucherUsedEvent can react.
            org.greenrobot.eventbus.EventBus.getDefault().post(new VoucherUsedEvent());

        }
        // The fifth argument is true only when a voucher model came with the payment. The rows are
        // shown in the order given, with the time formatted as "HH:mm dd/MM/yyyy".
        showSuccessful(null, paySource, bankCode, "", model == null ? false : true, null,
                new InfoItem[]{new InfoItem("Dịch vụ", serviceLabel),
                        new InfoItem("Họ tên", customerName),
                        new InfoItem("Số điện thoại", phoneNumber),
                        new InfoItem("Số tiền", money),
                        new InfoItem("Giảm giá", discount),
                        new InfoItem("Chiết khấu", tranRate),
                        new InfoItem("Phí tiện ích", tranFee),
                        new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")),
                });
    }

    /**
     * moneySource must be non-null because napas_order_id is always read.
     */
    private void proceedPayment(MoneySource moneySource, String bankCode, String pin, String cardPin, ListCodexResponse.Data.Codex model) {

        // Always false here and passed as pay's second argument. onRequestOtp later passes its own
        // flag in that position.
        boolean useDirectDebit = false ;
        String accountSource = null, sourceBankCode = null;
        // A source account and bank code are sent only for a source flagged isMoneySource. Other
        // sources send null for both.
        if (moneySource != null && moneySource.isMoneySource) {
            accountSource = moneySource.accountNumber;
            sourceBankCode = moneySource.bankCode;
        }

        // Comparing the literal first keeps a null otpType false instead of throwing.
        boolean checkSms = "SMS".equals(BaseActivity.otpType);

        // The first call sends an empty OTP. Argument order must match the PaymentPresenter.pay
        // signature, and onRequestOtp repeats the same order.
        presenter.pay(checkSms, useDirectDebit, moneySource, phoneNumber, serviceCode, requestNote, networkName, referenceCode, productCode, amount, customerName, accountRef, accountSource, sourceBankCode, bankCode, "", pin, cardPin,moneySource.napas_order_id, model);

    }

    @Override
    public void onRequestOtp(boolean isSms, boolean isOtpConfirm, MoneySource paySource, String billCode, String serviceCode, String providerCode, String providerName,
                  String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySourceAccount,
                  String moneySourceBankCode, String bankCode, String otpCode, String pin, String cardPin , String napasOrderId, ListCodexResponse.Data.Codex model, Response response) {
        // The presenter's confirm message is shown in the OTP dialog.
        String otpMsg = response.msgConfirm;
        DialogInputOTP dialogInputOTP = new DialogInputOTP();
        dialogInputOTP.otpOderId = "";
        dialogInputOTP.bankCode = bankCode;
        dialogInputOTP.msgConfirm = otpMsg;
        dialogInputOTP.mDialogResult = new DialogInputOTP.DialogResult() {
            @Override
            public void onConfirm(String OTP, String extra) {
                // Repeats the original request with every value unchanged except the OTP the user
                // typed.
                presenter.pay(isSms, isOtpConfirm, paySource, billCode, serviceCode, providerCode, providerName, serviceType, tidNumber, transAmount, benCustName, benInfo, moneySourceAccount, moneySourceBankCode, bankCode, OTP, pin, cardPin, paySource.napas_order_id, model);
            }

            @Override
            public void onResend(boolean isResend) {
                // Resend repeats the request with an empty OTP and false as the second argument.
                presenter.pay(isSms, false, paySource, billCode, serviceCode, providerCode, providerName, serviceType, tidNumber, transAmount, benCustName, benInfo, moneySourceAccount, moneySourceBankCode, bankCode, "", pin, cardPin, paySource.napas_order_id, model);
            }
        };

        // Shown with an empty tag, so this fragment finds no dialog by tag.
        dialogInputOTP.show(getFragmentManager(), "");
    }

    @Override
    public void onDataPackagesLoaded(TransactionListResponse
                          response, List<AccountInfo> result) {
        // status is semicolon-separated: name, volume, and optional expiry. A missing volume shows
        // empty, and a present volume must parse as an int or this throws.
        packageInfo = response.status.split(";");
        // split always yields at least one element, so index 0 exists; e.g. status "D30;2048"
        // shows name "D30".
        tvNamePackage.setText(Toolbox.isEmpty(packageInfo[0]) ? "" : packageInfo[0]);
        // The volume is divided by 1024 with integer division, so "2048" shows "2 Mb" and "1500"
        // shows "1 Mb".
        tvValue.setText(packageInfo != null && packageInfo.length > 1 && !Toolbox.isEmpty(packageInfo[1]) ? Integer.parseInt(packageInfo[1]) / 1024 + " Mb" : "");
        if (packageInfo != null && packageInfo.length > 2 && !Toolbox.isEmpty(packageInfo[2])) {
            // The pattern parses in the default locale. A parse failure goes to the catch below
            // and leaves tvRemain unchanged.
            SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date date = dataFormat.parse(packageInfo[2]);
                Calendar mSelectedDate = Calendar.getInstance();
                mSelectedDate.setTime(date);

                Calendar now = Calendar.getInstance();
                // This rounds up to whole days. A diff of 1.5 days gives days 1, then millis (1
                // day) is less than diff, so days becomes 2. Exactly 3 days stays 3.
                long diff = (mSelectedDate.getTimeInMillis() - now.getTimeInMillis());
                long days = diff / (24 * 60 * 60 * 1000);
                long millis = days * 24 * 60 * 60 * 1000;
                if (millis < diff) {
                    days += 1;
                }

                // A past expiry gives a negative diff. For -1.5 days, days truncates to -1, no
                // increment happens, and abs shows 1.
                days = Math.abs(days);

                // Locale.US keeps the digits ASCII whatever the device locale.
                tvRemain.setText(String.format(Locale.US,"%d ngày", days));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A status without an expiry part shows "0 ngày".
            tvRemain.setText("0 ngày");
        }
        // The tab may not exist yet, hence the null check. The listener is re-attached on every
        // load and routes a chosen package to selectPackage.
        BuyMoreDataFragment buyMore = this.pagerAdapter.getBuyMoreFragment();

        if (buyMore != null) {
            buyMore.listener = new BuyMoreDataFragment.OnPackageSelectedListener() {
                @Override
                public void onPackageSelected(AccountInfo account) {
                    selectPackage(account);
                }
            };
            // setPackages uses that tab's views, so its view must already be created.
            buyMore.setPackages(result);
        }

        // The current-package tab gets the active package name and selectedCodex, then initControl
        // refreshes it.
        TelcoDataPackageFragment myPackage = this.pagerAdapter.getDataPackageFragment();
        if (myPackage != null) {
            myPackage.setSelectedCode(Toolbox.isEmpty(packageInfo[0]) ? "" : packageInfo[0]);
            myPackage.setCodex(selectedCodex);
            myPackage.initControl();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bind views, restore transaction, create and start the presenter, then
        // initData, which needs all three.
        View view = inflater.inflate(ViewIds2.fragment_telco_data_payment, container, false);

        ButterKnife.bind(this, view);

        // The JSON is parsed only when the field is null, e.g. when the fragment was rebuilt from
        // its arguments.
        if (transaction == null && getArguments() != null && getArguments().getString("transaction") != null) {
            transaction = new Gson().fromJson(getArguments().getString("transaction"), TransactionDetail2.class);
        }

        // The presenter gets this fragment as its view, so its results return through the
        // PaymentView callbacks below.
        presenter = new PaymentPresenterImpl(this);
        presenter.start();

        initData();
        return view;
    }

    @OnClick(R2.id.tvBuyMore)
    void buyMore() {
        // The tapped tab gets the _left background with white text, and the other tab gets the
        // _right background with the blue color. myPackage mirrors this.
        tvBuyMore.setBackgroundResource(DrawableIds.vn_jalrolix_background_blue_left);
        tvBuyMore.setTextColor(Color.WHITE);
        tvMyPackage.setBackgroundResource(DrawableIds.vn_jalrolix_background_blue_right);
        tvMyPackage.setTextColor(getResources().getColor(ColorIds.vn_jalrolix_color_blue));
        if (pagerAdapter != null) {
            // Page 0 is the buy-more tab. Passing false jumps without the scroll animation.
            viewPager.setCurrentItem(0, false);
        }
    }

    @OnClick(R2.id.tvMyPackage)
    void myPackage() {
        tvMyPackage.setBackgroundResource(DrawableIds.vn_jalrolix_background_blue_left);
        tvMyPackage.setTextColor(Color.WHITE);
        tvBuyMore.setBackgroundResource(DrawableIds.vn_jalrolix_background_blue_right);
        tvBuyMore.setTextColor(getResources().getColor(ColorIds.vn_jalrolix_color_blue));
        if (pagerAdapter != null) {
            TelcoDataPackageFragment fragment = pagerAdapter.getDataPackageFragment();
            if (fragment != null) {
                // The package tab is refreshed before it is shown on page 1.
                fragment.initControl();
            }
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The video item opens the guide video at a path under the media base URL. Other items
        // fall through to the base class.
        if (item.getItemId() == ViewIds.vn_jalrolix_menu_video) {
            String urlVideo = vn.dalriza.sdk.NativeCall.getMediaUrl() + "guide/huong%20dan%20mua%20data%20(ghep%20nhac).mp4";
            openIntroductionVideo(item, urlVideo);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The support and guide items are hidden on each prepare, then the video item is set up
        // and the bar title is set.
        MenuItem itemHotro = menu.findItem(ViewIds.vn_jalrolix_menu_fqa);
        MenuItem itemHuongdan = menu.findItem(ViewIds.vn_jalrolix_menu_video2);
        itemHotro.setVisible(false);
        itemHuongdan.setVisible(false);
        String urlVideo = vn.dalriza.sdk.NativeCall.getMediaUrl() + "guide/huong%20dan%20mua%20data%20(ghep%20nhac).mp4";
        setMenuItemVideo(menu, urlVideo);
        ((BaseActivity) getActivity()).setActionBarTitle("Mua DATA");


    }

    @Override
    public void onError(String s, String message) {
        if (getActivity() != null) {
            // Skipped when detached. The dialog cannot be dismissed by an outside touch.
            new MaterialDialog.Builder(getActivity())
                    .title("Thông báo")
                    .content(message)
                    .canceledOnTouchOutside(false)
                    .negativeText("ĐÓNG")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            // Closing the dialog finishes the whole host activity, not only this
                            // fragment.
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    public boolean isCampaignMatch(String id, String productType, String quickServiceId) {
        // All three values must equal the literals exactly. Comparing the literal first makes null
        // arguments return false.
        return ("2747".equals(id) && "TELCO".equals(productType) && "DATAVT".equals(quickServiceId));
    }

    private void applyCampaignBanner() {
        // The stored article list is read as JSON, and a missing or unparsable list yields nothing
        // to apply.
        String listStr = PrefsStore.getListArticles();
        RecordList recordList = new Gson().fromJson(listStr, RecordList.class);
        // Each record is checked in turn, so when several match, a later one overwrites promotion
        // and the banner text.
        if (recordList != null && recordList.records != null && recordList.records.size() > 0) {
            int count = recordList.records.size();
            for (int i = 0; i < count; i++) {
                BankWrapper record = recordList.records.get(i);

                PromotionItem2 data = record.item;
                // Only records whose category is "service_banner" after trimming are considered.
                if (data.mCategory != null && "service_banner".equals(data.mCategory.trim())) {

                    if (transaction != null) {
                        // The record id is matched against the transaction's customerCode and
                        // agentCodeCustomer.
                        if (isCampaignMatch(data._id, transaction.customerCode, transaction.agentCodeCustomer)) {
                            if (!Toolbox.isEmpty(data.promotion)) {
                                try {
                                    // Parse errors are caught below and printed, leaving the
                                    // banner as it was.
                                    promotion = Toolbox.gson().fromJson(data.promotion, PromotionItem.class);

                                    if (promotion != null && promotion.discount != null && !"".equals(promotion.discount)) {
                                        if (promotion != null && promotion.title != null && !"".equals(promotion.title)) {
                                            tv_note_campain.setVisibility(View.VISIBLE);
                                            // String.split treats discount as a regular
                                            // expression; e.g. title "Get 20% now" with discount
                                            // "20%" gives "Get " and " now".
                                            String[] arrDiscount = promotion.title.split(promotion.discount);
                                            // The styled text is set only with at least two parts.
                                            // A title ending in the discount splits into one part
                                            // because trailing empties are dropped, so the view
                                            // stays visible with its layout text.
                                            if (arrDiscount != null && arrDiscount.length >= 2) {
                                                SimpleSpanBuilder spanBuilder = new SimpleSpanBuilder();
                                                spanBuilder.append(arrDiscount[0]);
                                                spanBuilder.append(promotion.discount, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(Color.parseColor("#ff645c")));
                                                spanBuilder.append(arrDiscount[1] + " ");
                                                // The link opens the promotion's detail page under
                                                // the news URL with the agree button hidden.
                                                spanBuilder.appendWithSpace("Xem chi tiết", new ClickableSpan() {
                                                            @Override
                                                            public void onClick(View widget) {
                                                                WebviewCMSDetailActivity webviewCMSDetailActivity = new WebviewCMSDetailActivity();
                                                                Intent intent = new Intent(getContext(), WebviewCMSDetailActivity.class);
                                                                intent.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getNewsUrl() + promotion.ID);
                                                                intent.putExtra(SdkConstants.HIDE_BUTTON_AGREE_KEY, true);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                        , new ForegroundColorSpan(Color.parseColor("#17adb0")));
                                                tv_note_campain.setText(spanBuilder.build());
                                                // LinkMovementMethod is what lets the ClickableSpan
                                                // receive taps.
                                                tv_note_campain.setMovementMethod(LinkMovementMethod.getInstance());
                                            }
                                        }else {
                                            // A discount without a title hides the note. A missing
                                            // discount leaves the view untouched.
                                            tv_note_campain.setVisibility(View.GONE);
                                        }

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
