/*
 * Collects a card number, an identity number and a card PIN, validates them, then asks for the
 * account PIN before sending an add-money-source request. submitAddMoney sends the request and
 * gives AddCardCallback the entered values. If the server answers with an OTP prefix, that
 * callback opens an OTP dialog, and the dialog's OtpCallback calls submitAddMoney again to confirm
 * with the code or to resend. The orderId field carries the first request's reference into the
 * confirm request. On success a dialog reports the card, and confirming that dialog posts refresh
 * events and closes the screen.
 */
package vn.dalriza.sdk.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import events.ActionEvent;
import events.RefreshEvent;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;

import org.greenrobot.eventbus.EventBus;

public class AddATMCardActivity extends BaseActivity {
    @BindView(R2.id.edtPin)
    EditText edtPin;
    @BindView(R2.id.edtPinCard)
    EditText edtPinCard;
    @BindView(R2.id.edtCard)
    EditText edtCard;
    @BindView(R2.id.edtIdentify)
    EditText edtIdentify;

    /**
     * Reference of the latest first (non-confirm) request. AddCardCallback reads it for the OTP
     * dialog, and a confirm request uses it up.
     */
    String orderId;

    String cardNumber = "";
    String identifyNumber = "";
    String pinCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.VIEW_LOWER_U);
        overridePendingTransition(AttrIds.ATTR_B, AttrIds.ATTR_C);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.notifyBtn, R2.id.sendBtn})
    public void onClick(View view) {
        if (view.getId() == ViewIds.SEND_BUTTON) {
            sendRequest();
        } else if (view.getId() == ViewIds.NOTIFY_BUTTON) {
            Intent myIntent = new Intent(this, NotifiDetailActivity.class);
            myIntent.putExtra(SdkConstants.URL_DETAIL_KEY, (NativeCall.getBaseNotificationUrl() + "page?nid=53"));
            this.startActivity(myIntent);
        }
    }

    /**
     * The dialog shows the card number in the short form produced by formatCardShort.
     */
    void showCardAdded(final String cardNumber) {
        final AddATMCardActivity me = this;

        new MaterialDialog.Builder(this)
                .title(StringIds2.strS1)
                .content(getString(StringIds2.strI, Toolbox.formatCardShort(cardNumber)))
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> {
                    me.reloadAndFinish(dialog);
                })
                .show();
    }
    /**
     * Posts a RefreshEvent and a "RELOAD" ActionEvent before finishing so that other screens
     * update.
     */
    private void reloadAndFinish(DialogInterface dialog) {
        EventBus.getDefault().post(new RefreshEvent());
        EventBus.getDefault().post(new ActionEvent("RELOAD"));
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setActionBarTitle(getResources().getString(StringIds2.strH));
        return super.onCreateOptionsMenu(menu);
    }
    private void sendRequest() {
        boolean hasError = false;
        String str = "";
        cardNumber = Toolbox.getTextDefault(edtCard);
        identifyNumber = edtIdentify.getText().toString();
        pinCard = edtPinCard.getText().toString();
        // The card PIN must be 1 to 8 characters long. Each field is checked even after an earlier
        // one fails, so all errors show at once.
        if (Toolbox.isEmpty(edtPinCard) || pinCard.length() < 1 || pinCard.length() > 8) {
            hasError = true;
            Toolbox.setViewError(edtPinCard, StringIds2.strLowerO0);
        }

        if (Toolbox.isEmpty(edtIdentify)) {
            hasError = true;
            Toolbox.setViewError(edtIdentify, StringIds2.strLowerJ0);
        } else if(identifyNumber.length() < 2 || identifyNumber.length() > 35) {
            hasError = true;
            Toolbox.setViewError(edtIdentify, StringIds2.strJ0);
        }

        if (Toolbox.isEmpty(edtCard)) {
            hasError = true;
            Toolbox.setViewError(edtCard, StringIds2.strLowerF0);
        } else if(cardNumber.length() < 2 || cardNumber.length() > 35) {
            hasError = true;
            Toolbox.setViewError(edtCard, StringIds2.strG0);
        }

        if (!hasError) {
            // otpType is a static field on BaseActivity, read when the user submits; any value
            // other than "SMS" gives false.
            boolean smsOtp = "SMS".equals(BaseActivity.otpType);
            // The account PIN comes from the fragment's callback, not from edtPin.
            InputPinFragment.newInstance(str, pin -> submitWithOtp(smsOtp, pin)).show(getSupportFragmentManager(), "");
        }
    }
    private void submitWithOtp(boolean smsOtp, String pin) {
        // The first request is never a confirmation and carries no OTP.
        submitAddMoney(smsOtp, false, cardNumber, identifyNumber, pin, pinCard, "");
    }
    final void submitAddMoney(boolean smsOtp, boolean confirmOtp, String cardNumber, String identifyNumber, String pin, String pinCard, String otp) {
        // A new reference is made on every call, including confirm requests.
        String refId = Toolbox.getOrderId();
        String confirmId = "";
        // Trace: the first send sets orderId to A, and the OTP dialog shows A. A confirm then
        // sends a new refId B with confirmId A and clears orderId. A resend instead sets orderId
        // to a new reference.
        if (confirmOtp) {
            // Confirming an OTP reuses the order id of the first request
            confirmId = this.orderId;
            this.orderId = "";
        } else {
            this.orderId = refId;
        }

        // The callback keeps the sent values so the OTP flow can resubmit them without reading the
        // fields, which are cleared below.
        API.addMoneySource(smsOtp, cardNumber, identifyNumber, refId, confirmId, otp, pin, pinCard,
                new AddCardCallback(this, this, cardNumber, smsOtp, identifyNumber, pin, pinCard));

        // Both PIN fields are cleared right after the request is sent, whatever its outcome.
        edtPinCard.setText("");
        edtPin.setText("");
    }
}
