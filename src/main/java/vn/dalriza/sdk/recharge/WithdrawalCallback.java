/*
 * Handles the server's answer to one withdrawal request from
 * VttWithdrawalFragment.requestWithdrawal and keeps every parameter of that request so it can be
 * replayed. On success it shows the result screen with amount, fee, balance and time from the
 * response. An error with code OTP opens DialogInputOTP, and OtpResultListener then resends the
 * stored parameters with the typed OTP or restarts the request. Any other error goes to the base
 * RequestCallback handling.
 */
package vn.dalriza.sdk.recharge;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class WithdrawalCallback extends RequestCallback<PaymentResponse2> {

    final VttWithdrawalFragment fragment;
    final MoneySource source;
    final String sourceBank;
    final boolean isSms;
    final String pin;
    final String cardPin;
    final String accountNumber;
    final String bankCode;

    WithdrawalCallback(VttWithdrawalFragment fragment, BaseView view, MoneySource source, String sourceBank,
                       boolean isSms, String pin, String cardPin, String accountNumber, String bankCode) {
        super(view);

        this.fragment = fragment;
        this.source = source;
        this.sourceBank = sourceBank;
        this.isSms = isSms;
        this.pin = pin;
        this.cardPin = cardPin;
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
    }

    @Override
    public void onSuccess(PaymentResponse2 response) {
        // Empty response values become empty strings. Others are formatted and given a " VND"
        // suffix, with the balance going through formatMoneyWithD.
        String amount = Toolbox.isEmpty(response.amount) ? "" : Toolbox.formatMoney(response.amount) + " VND";
        String fee = Toolbox.isEmpty(response.fee) ? "" : Toolbox.formatMoney(response.fee) + " VND";
        String balance = Toolbox.isEmpty(response.balance) ? "" : Toolbox.formatMoneyWithD(response.balance) + " VND";
        fragment.showSuccessful(source, "VTT", "",
                null,
                new InfoItem("Số tiền", amount, true),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Số dư", balance),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
    }

    @Override
    public void onError(String errCode, String errMsg, String errType, String P, Response data) {
        if ("OTP".equals(errCode)) {
            String message = data.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            // The fragment's lastOrderId is read when the error arrives. After a first request it
            // holds that request's order id; after a confirmation it is empty.
            dialog.otpOderId = fragment.lastOrderId;
            dialog.bankCode = sourceBank;
            dialog.msgConfirm = message;
            dialog.mDialogResult = new OtpResultListener(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else
            super.onError(errCode, errMsg, errType, P, data);
    }

    @Override
    public void onSpecialError(String errorCode, String msg) {
        super.onSpecialError(errorCode, msg);
    }
}
