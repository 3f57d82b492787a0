/*
 * Receives the result of the current-bill payment request sent by
 * TelcoServicePaymentFragment.submitCurrentPayment, and keeps every argument of that request so an
 * OTP challenge can replay it. On success it formats the voucher, amount, fee, discount and
 * balance for display. It then stores a ServiceBill in the fragment's Realm history, refreshes the
 * history list, clears the inputs, posts a VoucherUsedEvent when a voucher was involved, and shows
 * the success screen. On an error whose message id is "OTP" it opens DialogInputOTP with a
 * PaymentOtpListener bound to this callback. Every other error goes to the base class.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import events.VoucherUsedEvent;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;

import org.greenrobot.eventbus.EventBus;

/** Handles current payment API response */
class PaymentCallback extends RequestCallback<PaymentResponse2> {
    /**
     * Fragment whose amount, customer and service fields fill the bill, and whose
     * submitCurrentPayment the OTP listener calls back. The remaining fields are the original
     * request arguments, kept as they were for that resubmission.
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

    PaymentCallback(TelcoServicePaymentFragment outer, BaseView view, ListCodexResponse.Data.Codex codex, String channel,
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
    public void onSuccess(PaymentResponse2 data) {
        // Stays empty when no codex was applied or when its discount type is neither 1 nor 2. Type
        // 1 is shown as money, e.g. 10000 becomes the formatMoney text plus " VND". Type 2 is
        // shown as a whole percent, e.g. 15.0 becomes "15%".
        String serviceCharge = "";
        if (codex != null) {
             if(codex.getVoucher().getDiscountType() == 1) {
                serviceCharge = Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue())+ " VND";
            } else if(codex.getVoucher().getDiscountType() == 2){
                serviceCharge = codex.getVoucher().getDiscountValue().intValue() + "%";
            }
        }

        // Each empty server or fragment value becomes "" so its row shows blank rather than a bare
        // " VND".
        String amount = Toolbox.isEmpty(outer.amount) ? "" : Toolbox.formatMoney(outer.amount) + " VND";
        String balance = Toolbox.isEmpty(data.balance) ? "" : Toolbox.formatMoneyWithD(data.balance) + " VND";
        String fee = Toolbox.isEmpty(data.fee) ? "" : Toolbox.formatMoney(data.fee) + " VND";
        String percent = data.discountPercent;
        String discount = Toolbox.isEmpty(data.discountAmount) ? "" : Toolbox.formatMoney(data.discountAmount) + " VND";
        // The discount text combines both server fields. An amount and a percent give e.g.
        // "<amount> VND(5%)", a percent alone gives "5%", and neither leaves the text empty.
        if (!Toolbox.isEmpty(discount)) {
            if (!Toolbox.isEmpty(percent)) {
                discount += "(" + percent + "%)";
            }
        } else if (!Toolbox.isEmpty(percent)) {
            discount = percent + "%";
        }

        // The history record fills ServiceBill fields as written. The customer code goes into
        // address, the service name into customerName and the order id into dueDate. The category
        // code and provider name go into nuocAmount and meterReading. fillFromHistory later reads
        // address and serviceType back, so keep this mapping in step with it.
        ServiceBill serviceBill = new ServiceBill();
        serviceBill.idHistory = data.historyId;
        serviceBill.bankCode = UserSession.getInstance().accountId;
        serviceBill.address = outer.customerCode;
        serviceBill.customerName = outer.serviceName;
        serviceBill.serviceType = outer.serviceCode;
        serviceBill.dueDate = data.orderId;
        serviceBill.amount = outer.amount;
        serviceBill.nuocAmount = outer.categoryCode;
        serviceBill.meterReading = outer.providerName;
        serviceBill.channel = channel;

        // Saved before refreshHistoryList so that the re-query from Realm includes this payment.
        RealmManager.saveHistory(outer.realm, serviceBill);

        outer.refreshHistoryList();
        // clearInputs empties only the edit texts. The fragment's customerCode field is untouched,
        // so the summary below can still read it.
        outer.clearInputs();

        // For a TELCO3 service the row gets the subscriber label and the code is shown as a
        // formatted phone number. Any other service shows the raw code under the account label.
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
        // The boolean tells showSuccessful whether a codex was applied. Rows are passed in display
        // order, and a row whose value came out empty is still added.
        outer.showSuccessful(serviceBill, source, channel, "", codex != null ,null,
                new InfoItem("D\u1ecbch v\u1ee5",outer.serviceName),
                new InfoItem(accountTitle,account),
                new InfoItem("S\u1ed1 ti\u1ec1n", amount, true),
                new InfoItem("Gi\u1ea3m gi\u00e1",serviceCharge),
                new InfoItem("Ph\u00ed giao d\u1ecbch", fee),
                new InfoItem("Chi\u1ebft kh\u1ea5u", discount),
                new InfoItem("S\u1ed1 d\u01b0", balance),
                new InfoItem("Th\u1eddi gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );
    }

    @Override
    public void onError(String messageId, String code, String message, String message2, Response response) {
        // A messageId of "OTP" means the server is asking for a one-time password rather than
        // reporting a failure. response.msgConfirm becomes the dialog text, and the dialog carries
        // the fragment's current orderId.
        if ("OTP".equals(messageId)){
            String alertTitle = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = outer.orderId;
            dialogInputOTP.bankCode = channel;
            dialogInputOTP.msgConfirm = alertTitle;
            // The listener holds this callback, so both confirm and resend rebuild the same
            // request from its fields.
            dialogInputOTP.mDialogResult = new PaymentOtpListener(PaymentCallback.this);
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
