/*
 * Asks the user for a top-up amount, prefilled with 10000, that links a domestic ATM card, then
 * leads to a NAPAS payment web page. The path runs onCreate, which binds views and calls init,
 * then a tap on topup reaches send, which validates the amount and builds request. requestFee
 * passes request to the fee API, and showFeeDialog turns the reply into a confirmation dialog
 * whose confirm action builds the payment URL and starts WebviewNapasPaymentActivity. send and
 * requestFee share request, and send must set it before requestFee reads it.
 */
package vn.dalriza.sdk.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import keyboard.KeyboardHeightHelper;

import app.peltarix.model.BankInfo;
import app.peltarix.model.CardPaymentRequest;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogShowFeeNapas;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

public class LinkNapasActivity extends BaseActivity {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.amount)
    MaterialEditText amount;
    /**
     * Filled from the optional TransAmount extra, then overwritten by the field's text on every
     * send.
     */
    private String transAmount;
    /**
     * Time of the last accepted tap in milliseconds; at 0 the first tap always passes the
     * one-second check.
     */
    private long lastSendTime;
    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;
    private CardPaymentRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activityLinkNapas);
        // Binding must come before init, which reads title, amount and rlContent.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("TransAmount")) {
            transAmount = bundle.getString("TransAmount");
        }
        init();
    }

    /**
     * The callback checks isValid before acting, so no dialog or error is shown on an activity
     * that is no longer valid when the reply arrives. On error, the server's logoutWS value is
     * replaced by the fixed "2" before the base handling runs.
     */
    private void requestFee() {
        API.getFeeNapas(request.amount, request.serviceType, request.serviceCode,
                request.custCode, request.tidNumber, "", new RequestCallback<SixStringResponse>(this) {
                    @Override
                    public void onSuccess(SixStringResponse response) {
                        if (!LinkNapasActivity.this.isValid()) {
                            return;
                        }
                        showFeeDialog(response);
                    }

                    @Override
                    public void onError(String errorCode, String message, String logoutWS, String description, Response response) {
                        if (!LinkNapasActivity.this.isValid()) {
                            return;
                        }
                        super.onError(errorCode, message, "2", description, response);
                    }
                });
    }

    private void init() {
        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        ssb.appendWithSpace("Quý khách vui lòng nạp tối thiểu");
        // Only the minimum figure gets the red span; the text before and after it keeps the
        // default color.
        ssb.appendWithSpace("10.000", new ForegroundColorSpan(Color.RED));
        ssb.append("VND để liên kết thẻ ATM nội địa của mình vào DalriZa");
        title.setText(ssb.build());
        // The watcher is attached before setText, so the prefilled 10000 goes through it too; the
        // cursor is then placed at the end of whatever text results.
        amount.addTextChangedListener(new CurrencyTextWatcher(amount));
        amount.setText("10000");
        amount.setSelection(amount.getText().toString().length());
        amount.requestFocus();
        Toolbox.showSoftKeyboard(this);
        // Keep the content above the soft keyboard
        KeyboardHeightHelper.observe(this, this::updatePadding);
    }

    /**
     * A positive heightDiff adds to the default bottom padding, so with 600 px of keyboard and a
     * 16 px default the content gets 616 px. Zero or negative values restore just the default.
     */
    private void updatePadding(int heightDiff) {
        if (heightDiff > 0) {
            rlContent.setPadding(0, 0, 0, heightDiff + (int) getResources().getDimension(DimenIds.paddingDefault));
        } else {
            rlContent.setPadding(0, 0, 0, (int) getResources().getDimension(DimenIds.paddingDefault));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setActionBarTitle("Ngân hàng liên kết");
        return true;
    }

    @OnClick(R2.id.topup)
    void send() {
        // lastSendTime is updated before validation, so a tap that fails validation still blocks
        // taps in the next second. For example, taps at 5000 and 5600 ms keep only the first, and
        // a tap at 6000 ms passes.
        long now = System.currentTimeMillis();
        // Ignore repeated taps within one second
        if ((now - lastSendTime) < 1000L) {
            return;
        }
        lastSendTime = now;
        transAmount = Toolbox.getTextDefault(amount);
        if (Toolbox.isEmpty(transAmount)) {
            Toolbox.setViewError(amount, StringIds2.emptyAmountError);
            amount.requestFocus();
        } else if (!Toolbox.validateAmount(transAmount) || !Toolbox.validateAmount(transAmount, 10000)) {
            Toolbox.setViewError(amount, StringIds2.invalidAmountError);
            amount.requestFocus();
        } else {
            // Every field except the amount is fixed; requestFee reads this object right after.
            request = new CardPaymentRequest(transAmount, "RECHARGE", "VIETTEL", "VIETTEL", "");
            requestFee();
        }
    }

    private void openNapasWebview(String url, String tokenId, boolean isSave) {
        Intent i = new Intent(this, WebviewNapasPaymentActivity.class);
        i.putExtra("url_payment_by_napas_token", url);
        // The token id is encoded with Toolbox.encodeStr before it goes into the extra; the URL
        // and the save flag are passed unchanged.
        i.putExtra("token_id_payment_by_napas_token", Toolbox.encodeStr(tokenId));
        i.putExtra("save_token_payment_by_napas_token", isSave);
        startActivity(i);
    }

    private void showFeeDialog(SixStringResponse response) {
        // Gson returns null for a null or empty second field, and in that case no dialog is shown.
        BankInfo bankInfo = Toolbox.gson().fromJson(response.second, BankInfo.class);
        if (bankInfo == null) {
            return;
        }
        DialogShowFeeNapas confirmFeeDialog = new DialogShowFeeNapas();
        confirmFeeDialog.info = bankInfo;
        // The save option is shown, ticked and locked, so isSave is expected to arrive as true in
        // onConfirm.
        confirmFeeDialog.showSave = true;
        confirmFeeDialog.saveChecked = true;
        confirmFeeDialog.saveLocked = true;
        confirmFeeDialog.listener = new DialogShowFeeNapas.ConfirmListener() {
            @Override
            public void onConfirm(boolean isSave) {
                // With phone P, UUID U, isSave true and third T, the URL ends in
                // userInfo=P__U__PAY_WITH_RETURNED_TOKEN__T; without save the mode part is PAY.
                String baseUrl = WebServiceClient.baseUrl + "napas/napasPayment.jsp?userInfo=";
                String msisdn = UserSession.getInstance().phoneNumber;
                String packageTypeName = isSave ? "PAY_WITH_RETURNED_TOKEN" : "PAY";
                packageTypeName = msisdn + "__" + Toolbox.getUUID() + "__" + packageTypeName;
                packageTypeName += "__" + response.third;
                // The token id passed on is read from a MoneySource built right here, and this
                // code never sets it.
                MoneySource src = new MoneySource();
                src.isBtnAddNapas = true;
                src.isNapasToken = true;
                openNapasWebview(baseUrl + packageTypeName, src.tokenId, isSave);
            }
        };
        confirmFeeDialog.show(getSupportFragmentManager(), "");
    }

}
