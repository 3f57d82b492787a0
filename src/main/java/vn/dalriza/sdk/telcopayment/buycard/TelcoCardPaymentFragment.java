/*
 * Drives a card purchase: it loads provider records from Realm, shows them as radio buttons, and
 * fills an amount grid from the chosen provider's comma-separated transactionFee string. Selecting
 * a provider stores its codes and network name in fields that submitPayment and billPayment read
 * later. The send button checks the provider and the login session, then opens a confirmation
 * fragment. Once a money source is confirmed, billPayment sends the request with a
 * BillPaymentCallback, which may come back through OtpCallback and call billPayment again.
 * orderId, amount and networkName are package-visible so those callbacks can read them.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.BankItem;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.LabelValue;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.account.LoginRegisterActivity;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.MyRecycleView;
import vn.dalriza.sdk.view.ValueCallback2;
import vn.dalriza.sdk.ws.API;

import cymevan.AccountRecord;
import cymevan.RealmManager;

public class TelcoCardPaymentFragment extends BaseFragment2 {
    private Realm realm;
    private AmountAdapter amountAdapter;
    /**
     * This is the same list instance the AmountAdapter displays; loadAmounts refills it in place
     * and then notifies the adapter.
     */
    private ArrayList<BankItem> amounts = new ArrayList<>();
    private List<TransactionDetail2> providers = new ArrayList<>();
    @BindView(4099) MyRecycleView rcvListAmount;
    @BindView(4105) MyRecycleView rcvListProvider;
    /**
     * Set from the selected provider's isSuccess value; send treats "" and "-1" as no provider
     * chosen.
     */
    private String serviceId = "";
    private TransactionDetail2 selectedProvider;
    String networkName = "";
    /**
     * Order id of the latest request. BillPaymentCallback hands it to the OTP dialog, and
     * billPayment reads it back as otpOrderId on an OTP confirmation.
     */
    String orderId;
    String amount;
    private String providerCode = "";
    private String providerRef = "";
    /**
     * Time in milliseconds of the last accepted send click.
     */
    private long lastClickTime;

    private void initRealm(){
        realm = RealmManager.getServiceRealm();
    }

    private void setupAmountList(){
        setHasOptionsMenu(true);
        GridLayoutManager manager;
        // Amounts use 8 columns in landscape and 4 in portrait; the providers below use 5 and 2.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(getContext(), 8);
        } else {
            manager = new GridLayoutManager(getContext(), 4);
        }
        rcvListAmount.setLayoutManager(manager);
        // Selecting a cell stores its text as the purchase amount and passes it back to the
        // adapter to move the highlight.
        amountAdapter = new AmountAdapter(amounts, new ValueCallback2<BankItem>() {
            @Override
            public void onValue(BankItem item) {
                if (item != null) {
                    amount = Toolbox.getTextDefault(item.getText());
                    amountAdapter.selectAmount(amount);
                }
            }
        });
        rcvListAmount.setAdapter(amountAdapter);
        rcvListAmount.setHasFixedSize(true);
        rcvListAmount.setExpanded(true);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(getContext(), 5);
        } else {
            manager = new GridLayoutManager(getContext(), 2);
        }
        rcvListProvider.setLayoutManager(manager);
        rcvListProvider.setExpanded(true);
    }

    private void submitPayment() {
        final List<PaymentSourceItem> paymentInfo = new ArrayList<>();
        // These rows form the summary on the confirmation screen: the network name, the formatted
        // amount with " VND", and a fixed quantity of one.
        String priceStr = Toolbox.isEmpty(amount)?"":Toolbox.formatMoney(amount)+" VND";
        paymentInfo.add(new PaymentSourceItem("Nhà mạng", networkName));
        paymentInfo.add(new PaymentSourceItem("Mệnh giá", priceStr));
        paymentInfo.add(new PaymentSourceItem("Số lượng", "1"));

        PaymentConfirmFragment fragment = new ConfirmPaymentBuilder()
                .setRequestType(23)
                .setSourceBank(amount)
                .setProviderCode(providerCode)
                .setFeeText(providerRef)
                .setNote("")
                .setServiceName("Mua thẻ cào")
                .setVoucherModel(Toolbox.getEVoucherFromService(selectedProvider))
                .setListener(new CardPaymentRequest(amount,providerRef, providerCode, "PIN_CODE", ""))
                                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                                    @Override
                                    public void onSourceSelected(final MoneySource source) {
                                        // All three callbacks go through rqChangeMoneySource and
                                        // then onSourceConfirmed. Each lambda ignores its
                                        // moneySource argument and passes on this callback's
                                        // source; only the voucher path forwards a codex, and the
                                        // others pass null.
                                        rqChangeMoneySource(source, (moneySource, bankCode, pin, cardPin) ->
                                                onSourceConfirmed(source, bankCode, pin, cardPin, null));
                                    }

                                    @Override
                                    public void onSourceCleared(final MoneySource source) {
                                        rqChangeMoneySource(source, (moneySource, bankCode, pin, cardPin) ->
                                                onSourceConfirmed(source, bankCode, pin, cardPin, null));
                                    }

                                    @Override
                                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex) {
                                        rqChangeMoneySource(source, (moneySource, bankCode, pin, cardPin) ->
                                                onSourceConfirmed(source, bankCode, pin, cardPin, codex));
                                    }
                                })
                .buildFragment((ArrayList<PaymentSourceItem>) paymentInfo);

        ((BaseActivity) getActivity()).addFragment(new ItemCatalog("", 2), fragment);
    }

    private void loadProviders(){
        RealmResults<AccountRecord> accountRecords =  realm.where(AccountRecord.class).equalTo("serviceType", "CLIENT_PCE").findAll();
        providers.clear();
        for (AccountRecord accountRecord: accountRecords){
            TransactionDetail2 transactionDetail = new TransactionDetail2(accountRecord);
            providers.add(transactionDetail);
        }
        ProviderTelcoAdapter adapter = new ProviderTelcoAdapter(providers, new ValueCallback2<TransactionDetail2>() {

            @Override
            public void onValue(TransactionDetail2 transactionDetail2) {
                if (transactionDetail2 == null)
                    return;
                // Selecting a provider copies its agentCodeCustomer, transactionStatus, isSuccess
                // and shopName into the request fields, then rebuilds the amount grid from its
                // transactionFee.
                providerCode = transactionDetail2.agentCodeCustomer;
                providerRef = transactionDetail2.transactionStatus;
                serviceId = transactionDetail2.isSuccess;
                networkName = transactionDetail2.shopName;

                loadAmounts(transactionDetail2.transactionFee);
            }
        });
        rcvListProvider.setAdapter(adapter);
        // Selecting the first provider fires the listener above at once. If the query returns
        // nothing, serviceId stays empty and send refuses.
        if (providers.size()>0)
            adapter.selectProvider(0);
    }

    private void initControl(){}

    private void onSourceConfirmed(MoneySource virtuBank, String bankCode, String pin, String cardPin, ListCodexResponse.Data.Codex codex){
        String accNo = null;
        String sourceBankCode = null;
        // The account number and source bank code are sent only for a source flagged
        // isMoneySource; other sources leave both null.
        if (virtuBank != null && virtuBank.isMoneySource) {
            accNo = virtuBank.accountNumber;
            sourceBankCode = virtuBank.bankCode;
        }
        // SMS confirmation is chosen when BaseActivity.otpType is exactly "SMS".
        billPayment("SMS".equals(BaseActivity.otpType), false, virtuBank, bankCode, pin,
                cardPin, accNo, sourceBankCode, "", codex);
    }

    final void billPayment(boolean smsConfirm, boolean isResend, MoneySource virtuBank,
                           String bankCode, String pin, String cardPin, String account, String bankId, String otpCode, ListCodexResponse.Data.Codex codex) {
        String orderId = Toolbox.getOrderId();
        String otpOrderId = "";
        // On an OTP confirmation (isResend true), the previous order id becomes otpOrderId and the
        // stored id is cleared. Otherwise the newly generated id is stored, so a later OTP prompt
        // can refer to it.
        if (isResend) {
            otpOrderId = this.orderId;
            this.orderId = "";
        } else
            this.orderId = orderId;
        String externalVoucherId = "";
        // Only the voucher's first code is used: the voucher id and that code go into a
        // LabelValue, which Gson turns into JSON and then into Base64 text. A codex with an empty
        // code list makes get(0) throw.
        if (codex != null && codex.getCodes() != null) {
            LabelValue labelValue =
                    new LabelValue(String.valueOf(codex.getVoucher().getId()),
                            codex.getCodes().get(0).getCodex());
            String labelValueGson = new Gson().toJson(labelValue);
            externalVoucherId = Base64.encodeToString(labelValueGson.getBytes(),
                    Base64.DEFAULT);
        }
        // virtuBank is read for napas_order_id, so it must not be null here. The new callback
        // keeps bankCode, pin, cardPin, account and bankId so that an OTP reply can repeat this
        // call.
        API.billPaymentExternal(smsConfirm,
                providerCode, serviceId, networkName, "CLIENT_PCE",
                "PINCODE", amount, account, bankId, bankCode,
                orderId, otpOrderId, otpCode, pin, cardPin,
                virtuBank.napas_order_id, externalVoucherId,
                new BillPaymentCallback(this, this, virtuBank, bankCode, codex,
                        smsConfirm,
                        pin,
                        cardPin,
                        account,
                        bankId));
    }

    private void loadAmounts(String transactionFees){
        // Example: "10000,20000,50000" becomes three index-0 items. An empty string keeps the
        // previous amounts in the grid.
        if (!Toolbox.isEmpty(transactionFees)) {
            String[] splitTxt = transactionFees.split(",");
            if (splitTxt.length > 0) {
                amounts.clear();
                for (String item: splitTxt){
                    amounts.add(new BankItem(item, 0));
                }
                amountAdapter.notifyDataSetChanged();
            }
        }
        // Whatever list was loaded, amount is reset to "50000". A cell is highlighted only if its
        // text matches that value exactly.
        amount = "50000";
        amountAdapter.selectAmount(amount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.LAYOUT_TELCO_CARD_PAYMENT, container, false);
        ButterKnife.bind(this, view);

        // Order matters here. The Realm must be open before loadProviders queries it, and
        // setupAmountList must create amountAdapter first, because selecting the first provider
        // immediately calls loadAmounts.
        initRealm();
        setupAmountList();
        initControl();
        loadProviders();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.MENU_VIDEO){
            openIntroductionVideo(item, vn.dalriza.sdk.NativeCall.getMediaUrl() + "guide/huong%20dan%20Mua%20the%20cao%20(ghep%20nhac).mp4");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Both menu items must exist in the menu, because the findItem results are used without a
        // null check.
        MenuItem sfPoint = menu.findItem(ViewIds.MENU_FIRST);
        MenuItem bankplusIcon = menu.findItem(ViewIds.MENU_SECOND);
        sfPoint.setVisible(false);
        bankplusIcon.setVisible(false);
        setMenuItemVideo(menu, vn.dalriza.sdk.NativeCall.getMediaUrl() + "guide/huong%20dan%20Mua%20the%20cao%20(ghep%20nhac).mp4");
        ((BaseActivity) getActivity()).setActionBarTitle("Mua thẻ cào");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @OnClick(3466) void send(){
        long time = System.currentTimeMillis();
        // Clicks within one second of the last accepted click are dropped, on top of the
        // debouncing done in the view binding.
        if (time-lastClickTime<1000)
            return;
        lastClickTime=time;
        boolean hasErrors = false;

        if ("".equals(serviceId) || "-1".equals(serviceId)) {
            toast(getString(StringIds2.MSG_NO_PROVIDER));
            hasErrors = true;
        }
        if (!hasErrors) {
            // Without a session id, the login screen opens instead of the confirmation screen.
            if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
            } else {

                submitPayment();
            }

        }
    }
}
