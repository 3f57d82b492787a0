/*
 * Handles the reply to TelcoPaymentFragment.submitViettelPayment, the plain-amount top-up for the
 * VIETTEL provider code. On success it builds voucher, amount, balance, fee and discount texts,
 * saves a ServiceBill to the fragment's history Realm and reloads the recent list. It posts
 * VoucherUsedEvent when a voucher was involved, shows the receipt and clears the form. An "OTP"
 * error opens DialogInputOTP with ViettelPaymentOtpListener, which resubmits using this callback's
 * fields; other errors go to RequestCallback.
 */
package vn.dalriza.sdk.payment.telcopayment;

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

class ViettelPaymentCallback extends RequestCallback<PaymentResponse2> {
    final TelcoPaymentFragment fragment;
    final ListCodexResponse.Data.Codex codex;
    final String bankCode;
    final MoneySource source;
    final boolean useSms;
    final String pin;
    final String cardPin;
    final String accountNumberSource;
    final String bankCodeSource;

    /**
     * The fields copy the arguments of the submitViettelPayment call; ViettelPaymentOtpListener
     * passes them back positionally, so these signatures must change together.
     */
    ViettelPaymentCallback(TelcoPaymentFragment fragment, BaseView view,
                           ListCodexResponse.Data.Codex codex,
                           String bankCode,
                           MoneySource source,
                           boolean useSms,
                           String pin,
                           String cardPin,
                           String accountNumberSource,
                           String bankCodeSource) {
        super(view);
        this.fragment = fragment;
        this.codex = codex;
        this.bankCode = bankCode;
        this.source = source;
        this.useSms = useSms;
        this.pin = pin;
        this.cardPin = cardPin;
        this.accountNumberSource = accountNumberSource;
        this.bankCodeSource = bankCodeSource;
    }

    @Override
    public void onSuccess(PaymentResponse2 data) {
        String codexText = "";
        if (codex != null) {
            // A non-null codex needs its voucher type and value. Type 1 gives money with " VND",
            // type 2 a whole percentage such as "10%", and any other type an empty row.
            if (codex.getVoucher().getDiscountType().intValue() == 1) {
                codexText = Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue()) + " VND";
            } else if (codex.getVoucher().getDiscountType().intValue() == 2) {
                codexText = codex.getVoucher().getDiscountValue().intValue() + "%";
            }
        }

        String toPhoneNumber = "";
        if (!Toolbox.isEmpty(fragment.phoneNumber))
            toPhoneNumber = Toolbox.formatPhoneNumber(fragment.phoneNumber);

        String itemAmount = "";
        // Both the amount shown and the amount saved are the fragment's enteredAmount, so the form
        // must not have changed before the reply arrives.
        if (!Toolbox.isEmpty(fragment.enteredAmount))
            itemAmount = Toolbox.formatMoney(fragment.enteredAmount) + " VND";

        String itemBalance = "";
        // The balance row stays empty when the reply carries no balance.
        if (!Toolbox.isEmpty(data.balance))
            itemBalance = Toolbox.formatMoneyWithD(data.balance) + " VND";

        String itemFee = "";
        if (!Toolbox.isEmpty(data.fee)) itemFee = Toolbox.formatMoney(data.fee) + " VND";

        // Only the rate is shown: "2" becomes "2%", and an empty rate leaves the row blank.
        String discountRate = data.discountRate;
        if (!Toolbox.isEmpty(data.discountAmount)) {
            Toolbox.formatMoney(data.discountAmount);
        }
        String discountAmount = "";
        if (!Toolbox.isEmpty(discountRate)) {
            discountAmount = discountRate + "%";
        }

        // The same field mapping as the other payment callbacks is used, so fillFromHistory and
        // loadHistoryItems read these records like the rest.
        ServiceBill item = new ServiceBill();

        item.idHistory = data.historyId;
        item.bankCode = UserSession.getInstance().phoneNumber;
        item.address = fragment.phoneNumber;
        item.customerName = "Di động/Dcom";
        item.serviceType = fragment.defaultAmount;
        item.dueDate = data.orderId;
        item.amount = fragment.enteredAmount;
        item.nuocAmount = fragment.providerCode;
        item.meterReading = fragment.providerName;
        item.channel = bankCode;

        // Saving before loadHistoryItems puts the payment into the fragment's recent list at once.
        RealmManager.saveHistory(fragment.historyRealm, item);
        fragment.loadHistoryItems();

        // The event is posted when either the fragment's selectedCodex or this callback's codex is
        // set.
        if (fragment.selectedCodex != null || codex != null) {
            EventBus.getDefault().post(new VoucherUsedEvent());
        }

        // On this receipt, both the beneficiary phone row and the amount row carry the extra true
        // flag, and the boolean after the empty string reports whether a codex came with this
        // callback.
        fragment.showSuccessful(item, source, bankCode, "", this.codex != null, null,
                new InfoItem[]{
                        new InfoItem("Dịch vụ", "Nạp tiền điện thoại"),
                        new InfoItem("Nhà mạng", fragment.providerName),
                        new InfoItem("Số ĐT thụ hưởng", toPhoneNumber, true),
                        new InfoItem("Số tiền", itemAmount, true),
                        new InfoItem("Giảm giá", codexText),
                        new InfoItem("Phí giao dịch", itemFee),
                        new InfoItem("Chiết khấu", discountAmount),
                        new InfoItem("Số dư", itemBalance),
                        new InfoItem("Thời gian",
                                Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
                });

        // reset input
        fragment.clearInputs();
    }

    @Override
    public void onError(String code, String userMsg, String message, String header, Response error) {
        // The dialog shows pendingOrderId from the first submission; confirming resubmits with
        // isConfirm true, so that id goes out as the confirmation order id.
        if ("OTP".equals(code)) {
            String msgConfirm = error.msgConfirm;
            DialogInputOTP fragment = new DialogInputOTP();
            fragment.otpOderId = this.fragment.pendingOrderId;
            fragment.bankCode = bankCode;
            fragment.msgConfirm = msgConfirm;
            fragment.mDialogResult = new ViettelPaymentOtpListener(this);
            fragment.show(this.fragment.getFragmentManager(), "");
        } else {
            // All codes other than "OTP" use the base class's handling.
            super.onError(code, userMsg, message, header, error);
        }
    }

    @Override
    public void onSpecialError(String code, String message) {
        super.onSpecialError(code, message);
    }
}
