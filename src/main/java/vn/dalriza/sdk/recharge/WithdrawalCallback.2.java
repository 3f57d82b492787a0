package vn.dalriza.sdk.recharge;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Handles the withdrawal reply. It keeps every request argument so the OTP step can repeat the
 * same request.
 */
class WithdrawalCallback extends RequestCallback<PaymentResponse2> {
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
        // Empty reply fields show as blank. Others are formatted with a " VND" suffix, and the
        // balance uses formatMoneyWithD.
        amount = Toolbox.isEmpty(response.amount) ? "" : Toolbox.formatMoney(response.amount) + " VND";
        fee = Toolbox.isEmpty(response.fee) ? "" : Toolbox.formatMoney(response.fee) + " VND";
        balance = Toolbox.isEmpty(response.balance) ? "" : Toolbox.formatMoneyWithD(response.balance) + " VND";
        fragment.showSuccessful(source, title, "", null,
                new InfoItem("Số tiền", amount, true),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Số dư", balance),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
    }

    @Override
    public void onError(String error, String title, String message, String icon, Response response) {
        // An "OTP" error opens the code dialog instead of the generic error. The dialog gets the
        // pending order id set by the last first-step request.
        if ("OTP".equals(error)) {
            String msgConfirm = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = fragment.pendingOrderId;
            dialogInputOTP.msgConfirm = msgConfirm;
            dialogInputOTP.mDialogResult = new OtpCallback(this);
            dialogInputOTP.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(error, title, message, icon, response);
        }
    }
}
