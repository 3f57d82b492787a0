/*
 * Handles the result of the telco payment request sent by PrivilegeFragment.submitPayment, and
 * keeps every argument of that request. On success it formats the response amounts into receipt
 * rows and passes them, with a ServiceBill, to the fragment's showSuccessful. When the server
 * answers with code OTP it opens an OTP dialog whose listener replays the same request with the
 * entered code.
 */
package vn.dalriza.sdk.fragments.peltarix;

import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class PaymentCallback extends RequestCallback<PaymentResponse2> {
    /**
     * Package-visible so OtpResultListenerImpl can read them and resend the identical request
     * after OTP entry.
     */
    final PrivilegeFragment fragment;
    final String bankCode;
    final MoneySource source;
    final boolean useSmsOtp;
    final String pin;
    final String cardPin;
    final String sourceAccount;
    final String sourceBankCode;
    final String requestId;

    /**
     * Filled positionally by submitPayment, with its arguments of the same names.
     */
    PaymentCallback(PrivilegeFragment fragment, BaseView baseView, String bankCode, MoneySource source, boolean useSmsOtp, String pin, String cardPin, String sourceAccount, String sourceBankCode, String requestId) {
        super(baseView);
        this.fragment = fragment;
        this.bankCode = bankCode;
        this.source = source;
        this.useSmsOtp = useSmsOtp;
        this.pin = pin;
        this.cardPin = cardPin;
        this.sourceAccount = sourceAccount;
        this.sourceBankCode = sourceBankCode;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(PaymentResponse2 r) {
        // Each money value becomes formatted text plus the VND suffix, or an empty string when the
        // response leaves it empty, so a missing value shows as a blank row rather than a bare
        // suffix.
        final String userPhoneFormatted = Toolbox.isEmpty(fragment.userPhone) ? "" : Toolbox.formatPhoneNumber(fragment.userPhone);
        String amount = Toolbox.isEmpty(r.amount) ? "" : Toolbox.formatMoney(r.amount) + " VND";
        String balance = Toolbox.isEmpty(r.balance) ? "" : Toolbox.formatMoneyWithD(r.balance) + " VND";
        String fee = Toolbox.isEmpty(r.fee) ? "" : Toolbox.formatMoney(r.fee) + " VND";
        String percentage = r.discountPercent;
        String discountAmount = Toolbox.isEmpty(r.discountAmount) ? "" : Toolbox.formatMoney(r.discountAmount) + " VND";
        String chietKhau;
        // Discount text: with both amount and percent, e.g. amount text X VND and percent 2, it is
        // X VND(2%); percent alone gives 2%; neither gives an empty string.
        if (!Toolbox.isEmpty(discountAmount)) {
            chietKhau = Toolbox.isEmpty(percentage) ? discountAmount : discountAmount + "(" + percentage + "%)";
        } else if (!Toolbox.isEmpty(percentage)) {
            chietKhau = percentage + "%";
        } else {
            chietKhau = "";
        }
        // showSuccessful receives the ServiceBill fields exactly as assigned below, together with
        // the formatted rows passed after it.
        ServiceBill serviceBill = new ServiceBill();
        serviceBill.idHistory = r.historyId;
        serviceBill.bankCode = UserSession.getInstance().phoneNumber;

        serviceBill.address = fragment.userPhone;
        serviceBill.amount = r.amount;
        serviceBill.customerName = "Di động/Dcom";
        serviceBill.serviceType = fragment.defaultAmount;
        serviceBill.dueDate = r.orderId;
        serviceBill.nuocAmount = fragment.provider;
        serviceBill.meterReading = "Viettel";
        serviceBill.channel = bankCode;
        fragment.showSuccessful(serviceBill, source, bankCode, "", null,
                new InfoItem("Dịch vụ", "Nạp tiền điện thoại"),
                new InfoItem("Nhà mạng", "Viettel"),
                new InfoItem("Số ĐT thụ hưởng", userPhoneFormatted),
                new InfoItem("Số tiền", amount, true),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Chiết khấu", chietKhau),
                new InfoItem("Số dư", balance),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
    }

    @Override
    public void onError(String code, String message, String message2, String type, Response response) {
        // An OTP challenge is handled here instead of by the base class: the dialog gets the
        // fragment's current order id, and its listener holds this callback, so confirming
        // resubmits with isRetry true.
        if ("OTP".equals(code)) {
            String msgConfirm = response.msgConfirm;
            DialogInputOTP dlg = new DialogInputOTP();
            dlg.otpOderId = fragment.orderId;
            dlg.bankCode = bankCode;
            dlg.msgConfirm = msgConfirm;
            dlg.mDialogResult = new OtpResultListenerImpl(this);
            dlg.show(fragment.getFragmentManager(), "");
            return;
        }
        // Any other code falls through to RequestCallback's default error handling.
        super.onError(code, message, message2, type, response);
    }
}
