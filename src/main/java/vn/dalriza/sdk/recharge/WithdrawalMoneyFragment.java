/*
 * Cash-withdrawal screen. The user enters an amount, and send() checks it against a fixed 50000
 * minimum and an optional stored maximum before opening a PIN prompt. The confirmed PIN passes
 * through requestWithdrawal to sendWithdrawalRequest, which calls the withdrawal API with a
 * WithdrawalCallback holding every request argument. If the server replies with the OTP error,
 * that callback opens an OTP dialog, and its OtpCallback repeats the request with the code and the
 * order id kept in pendingOrderId. On success the callback shows the amount, fee, balance and time
 * through showSuccessful.
 */
package vn.dalriza.sdk.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import app.peltarix.model.InfoItem;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

public class WithdrawalMoneyFragment extends BaseFragment2 {

    @BindView(3584)
    protected EditText edtAmount;
    @BindView(4319)
    protected TextView tvAmountMinMax;
    /**
     * Holds the order id of the last request sent without an OTP. A confirming request sends it as
     * otpOrderId and then resets it to an empty string, so a second confirm with no new request in
     * between sends an empty id.
     */
    String pendingOrderId;
    /**
     * amount is assigned by send() before validation runs, and sendWithdrawalRequest reads it at
     * call time. A resend from the OTP dialog therefore uses whatever send() last read.
     */
    private String title, maxAmountText, amount;
    /**
     * Set only by updateAmountHint. The text form stays in maxAmountText so that send() can format
     * it for the range error.
     */
    private int maxAmount;

    private void initControl() {
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
    }

    /**
     * Only a source flagged isMoneySource supplies an account number and bank code. The null
     * source passed by onPinConfirmed sends both as null.
     */
    private void requestWithdrawal(MoneySource source, String action, String pin,
                                   String payload) {
        String accountNumber = null;
        String bankCode = null;

        if (source != null) {
            if (source.isMoneySource) {
                accountNumber = source.accountNumber;
                bankCode = source.bankCode;
            }
        }

        // Only the exact string SMS makes this true, and a null otpType gives false. The callback
        // keeps this flag as sms and reuses it on every resend.
        boolean isOtpForRecharge = "SMS".equals(BaseActivity.otpType);
        sendWithdrawalRequest(isOtpForRecharge, false, source, action, pin, payload, accountNumber, bankCode, "");
    }

    /**
     * Every call creates a fresh order id. A first request (confirmingOtp false) stores that id in
     * pendingOrderId and sends an empty otpOrderId. A confirming request sends the stored id as
     * otpOrderId alongside its own new order id and the OTP. It is package-visible so that
     * OtpCallback can call it.
     */
    final void sendWithdrawalRequest(boolean mobileRecharge, boolean confirmingOtp, MoneySource source,
                             String action, String pin, String payload, String accountNumber, String bankCode, String otp) {
        String orderId = Toolbox.getOrderId();
        String otpOrderId = "";
        if (confirmingOtp) {
            otpOrderId = this.pendingOrderId;
            this.pendingOrderId = "";
        } else {
            this.pendingOrderId = orderId;
        }

        // The callback keeps every argument except the order ids and the OTP, so OtpCallback can
        // rebuild the same call later. The fragment is passed twice: as the owner and as the
        // BaseView that RequestCallback needs.
        API.getVttWithdrawal(mobileRecharge, amount, accountNumber, bankCode, "MB", orderId, otpOrderId, otp, pin, payload,
                new WithdrawalCallback(this, this, source, action, mobileRecharge, pin, payload, accountNumber, bankCode));
    }

    /**
     * title is passed as the action, so it becomes the callback's title on the success screen. No
     * money source and no payload are chosen on this path.
     */
    private void onPinConfirmed(String pin) {
        requestWithdrawal(null, title, pin, null);
    }

    /**
     * Also turns on the options menu, so onPrepareOptionsMenu runs and sets the action bar title.
     */
    private void updateAmountHint() {
        setHasOptionsMenu(true);
        String strRechargeTip = "Chú ý: số tiền rút tối thiểu 50.000đ";

        // The upper limit applies only when a max is stored. If it does not parse as an int,
        // maxAmount stays 0 and send() checks the minimum alone.
        if (!Toolbox.isEmpty(PrefsStore.getMaxWithdrawal())) {
            maxAmountText = Toolbox.isEmpty(PrefsStore.getMaxWithdrawal()) ? "0" : PrefsStore.getMaxWithdrawal();
            try {
                maxAmount = Integer.parseInt(maxAmountText);
            } catch (Exception e) {
                maxAmount = 0;
            }
            strRechargeTip += ", tối đa " + Toolbox.formatMoney(maxAmountText) + "đ";
        }
        tvAmountMinMax.setText(strRechargeTip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(ViewIds2.fragment_withdrawal_money, container, false);
        ButterKnife.bind(this, view);
        // The success screen reads this as the bank code of the source (the wallet).
        title = "VTT";
        updateAmountHint();
        initControl();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((BaseActivity) getActivity()).setActionBarTitle("Rút tiền mặt");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The checks run in order and stop at the first failure: empty, then an invalid amount, then
     * the range. With no stored maximum the range is 50000 to Integer.MAX_VALUE, and the error
     * reuses the hint text. Otherwise the range ends at maxAmount, and the error shows 50.000 and
     * the formatted maxAmountText.
     */
    @OnClick(3466)
    void send() {
        amount = Toolbox.getTextDefault(edtAmount);
        if (Toolbox.isEmpty(amount)) {
            Toolbox.setViewError(edtAmount, StringIds2.error_amount_empty);
        } else if (!Toolbox.checkAmount(amount)) {
            Toolbox.setViewError(edtAmount, getString(StringIds2.error_amount_invalid));
        } else if (maxAmount == 0 && !Toolbox.validateAmount(amount, 50000, Integer.MAX_VALUE)) {
            Toolbox.setViewError(edtAmount, tvAmountMinMax.getText().toString());
        } else if (maxAmount != 0 && !Toolbox.validateAmount(amount, 50000, maxAmount)) {
            Toolbox.setViewError(edtAmount, getString(StringIds2.error_amount_range, "50.000",
                    Toolbox.formatMoney(maxAmountText)));
        } else {
            // A request goes out only after a PIN is confirmed in this dialog.
            InputPinFragment.newInstance("", pin -> onPinConfirmed(pin))
                    .show(getFragmentManager(), "");
        }
    }

    /**
     * Holds every argument of one withdrawal request so the OTP path can send it again unchanged.
     * The fields are package-visible so that OtpCallback can read them.
     */
    static class WithdrawalCallback extends RequestCallback<PaymentResponse2> {
        final WithdrawalMoneyFragment fragment;
        final MoneySource source;
        final String title;
        final String pin, payload;
        final boolean sms;
        final String accountNumber, bankCode;

        WithdrawalCallback(WithdrawalMoneyFragment fragment, BaseView view, MoneySource source, String title,
                           boolean sms, String pin, String payload, String accountNumber, String bankCode) {
            super(view);
            this.fragment = fragment;
            this.source = source;
            this.title = title;
            this.sms = sms;
            this.pin = pin;
            this.payload = payload;
            this.accountNumber = accountNumber;
            this.bankCode = bankCode;
        }

        @Override
        public void onSuccess(PaymentResponse2 response) {
            String amount, fee, balance;
            // An empty value shows as empty text rather than a formatted zero. Amount and fee use
            // formatMoney while balance uses formatMoneyWithD, and each is followed by VND.
            amount = Toolbox.isEmpty(response.amount) ? "" : Toolbox.formatMoney(response.amount) + " VND";
            fee = Toolbox.isEmpty(response.fee) ? "" : Toolbox.formatMoney(response.fee) + " VND";
            balance = Toolbox.isEmpty(response.balance) ? "" : Toolbox.formatMoneyWithD(response.balance) + " VND";
            // The time row shows the device's current time, not a time taken from the response.
            fragment.showSuccessful(source, title, "", null,
                    new InfoItem("Số tiền", amount, true),
                    new InfoItem("Phí giao dịch", fee),
                    new InfoItem("Số dư", balance),
                    new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
        }

        @Override
        public void onError(String error, String title, String message, String icon, Response response) {
            // Only the error code OTP opens the code prompt, and every other error goes to
            // RequestCallback's default handling.
            if ("OTP".equals(error)) {
                String msgConfirm = response.msgConfirm;
                DialogInputOTP dialogInputOTP = new DialogInputOTP();
                // After a first request this holds that request's order id. After a confirming
                // request it has already been reset to an empty string.
                dialogInputOTP.otpOderId = fragment.pendingOrderId;
                dialogInputOTP.msgConfirm = msgConfirm;
                dialogInputOTP.mDialogResult = new OtpCallback(this);
                dialogInputOTP.show(fragment.getFragmentManager(), "");
            } else {
                super.onError(error, title, message, icon, response);
            }
        }
    }
}
