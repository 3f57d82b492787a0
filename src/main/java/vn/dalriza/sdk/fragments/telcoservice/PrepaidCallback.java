/*
 * Receives the result of the prepaid payment request sent by
 * TelcoServicePaymentFragment.submitPrepaidPayment, and keeps that request's arguments so an OTP
 * challenge can replay it. On success it resets the form and builds the voucher, amount, fee and
 * percent texts. It then saves a ServiceBill to the fragment's Realm history, refreshes the list,
 * posts a VoucherUsedEvent when a voucher was involved, and shows the success screen. An "OTP"
 * error opens DialogInputOTP wired to a PrepaidOtpListener. Other errors go to the base class.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import events.VoucherUsedEvent;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.PrepaidResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;

import org.greenrobot.eventbus.EventBus;

/** Handles prepaid payment API response */
class PrepaidCallback extends RequestCallback<PrepaidResponse> {
    /**
     * The fragment supplies the bill data and provides submitPrepaidPayment for the OTP replay.
     * The other fields are the original request arguments.
     */
    final TelcoServicePaymentFragment outer;
    final ListCodexResponse.Data.Codex codex;
    final String channel;
    final MoneySource source;
    final boolean isSms;
    final String payerName;
    final String payerCode;
    final String accountNumber;
    final String bankCode;

    PrepaidCallback(TelcoServicePaymentFragment outer, BaseView view, ListCodexResponse.Data.Codex codex, String channel,
                    MoneySource source, boolean isSms, String payerName, String payerCode,
                    String accountNumber, String bankCode) {
        super(view);
        this.outer = outer;
        this.codex = codex;
        this.channel = channel;
        this.source = source;
        this.isSms = isSms;
        this.payerName = payerName;
        this.payerCode = payerCode;
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
    }

    @Override
    public void onSuccess(PrepaidResponse response) {
        // Uses the same voucher rule as the current-bill callback. Discount type 1 gives formatted
        // money plus " VND", type 2 gives a whole percent such as "10%", and anything else leaves
        // the text empty.
        String incentiveAmount = "";
        if (codex != null) {
            if(codex.getVoucher().getDiscountType() == 1) {
                incentiveAmount = Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue())+ " VND";
            } else if(codex.getVoucher().getDiscountType() == 2){
                incentiveAmount = codex.getVoucher().getDiscountValue().intValue() + "%";
            }
        }

        // resetForm returns the screen to bill-code entry before the record is built. It clears
        // the edit texts but not the fragment's amount and customerCode fields, which are still
        // read below.
        outer.resetForm();

        // An empty amount or fee becomes "" instead of a bare " VND".
        String amount = Toolbox.isEmpty(outer.amount) ? "" : Toolbox.formatMoney(outer.amount) + " VND";
        String fee = Toolbox.isEmpty(response.fee) ? "" : Toolbox.formatMoney(response.fee) + " VND";
        if (!Toolbox.isEmpty(response.balance)) {
            Toolbox.formatMoneyWithD(response.balance);
        }
        String percent = response.discountPercent;
        if (!Toolbox.isEmpty(response.total)) {
            Toolbox.formatMoney(response.total);
        }
        // Only the server's percent goes into the discount row, e.g. "3" becomes "3%". An empty
        // value leaves the row blank.
        percent = Toolbox.isEmpty(percent) ? "" : percent + "%";

        // Uses the same field mapping as the current-bill record. The code is stored in address
        // and the order id in dueDate, and fillFromHistory reads address and serviceType back.
        ServiceBill serviceBill = new ServiceBill();
        serviceBill.idHistory = response.idHistory;
        serviceBill.bankCode = UserSession.getInstance().accountId;
        serviceBill.address = outer.customerCode;
        serviceBill.customerName = outer.serviceName;
        serviceBill.serviceType = outer.serviceCode;
        serviceBill.dueDate = response.orderId;
        serviceBill.amount = outer.amount;
        serviceBill.nuocAmount = outer.categoryCode;
        serviceBill.meterReading = outer.providerName;
        serviceBill.channel = channel;

        // Saved before refreshHistoryList so that the Realm query picks up this payment.
        RealmManager.saveHistory(outer.realm, serviceBill);

        outer.refreshHistoryList();

        // A TELCO3 service shows the code as a formatted phone number under the subscriber label.
        // Other services show the raw code under the account label.
        String accountTitle = "S\u1ed1 t\u00e0i kho\u1ea3n";
        String account = outer.customerCode;
        if("TELCO3".equals(outer.service.customerCode)) {
            accountTitle = "S\u1ed1 thu\u00ea bao";
            account      = Toolbox.formatPhoneNumber(outer.customerCode);
        }

        // The voucher-used event is posted when the fragment's voucher field or codex is set.
        if(outer.voucher != null || codex != null){
            EventBus.getDefault().post(new VoucherUsedEvent());
        }
        // Unlike the current-bill summary, there is no balance row. The customer name from the
        // last checkDebit lookup is included.
        outer.showSuccessful(serviceBill,source,channel,"",null,
                new InfoItem("D\u1ecbch v\u1ee5",outer.serviceName),
                new InfoItem("H\u1ecd t\u00ean",outer.customerName),
                new InfoItem(accountTitle,account),
                new InfoItem("S\u1ed1 ti\u1ec1n", amount, true),
                new InfoItem("Gi\u1ea3m gi\u00e1", incentiveAmount),
                new InfoItem("Ph\u00ed giao d\u1ecbch", fee),
                new InfoItem("Chi\u1ebft kh\u1ea5u", percent),
                new InfoItem("Th\u1eddi gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );
    }

    /**
     * A messageId of "OTP" asks for a one-time password. The dialog shows response.msgConfirm and
     * carries the fragment's current orderId.
     */
    @Override
    public void onError(String messageId, String code, String message, String message2, Response response) {
        if ("OTP".equals(messageId)){
            String alertTitle = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = outer.orderId;
            dialogInputOTP.bankCode = channel;
            dialogInputOTP.msgConfirm = alertTitle;
            // The listener holds this callback so that confirm or resend can rebuild the identical
            // prepaid request.
            dialogInputOTP.mDialogResult = new PrepaidOtpListener(PrepaidCallback.this);
            dialogInputOTP.show(outer.getFragmentManager(), "");
        }else {
            super.onError(messageId, code, message, message2, response);
        }
    }

    @Override
    public void onSpecialError(String messageId, String message) {
        super.onSpecialError(messageId, message);
    }
}
