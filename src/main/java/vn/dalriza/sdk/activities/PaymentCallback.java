/*
 * Handles the server answer to a payment sent by PaymentAcceptanceNew.sendPaymentRequest. It keeps
 * every argument of that request, so when the server answers with error code OTP, OtpCallback can
 * call sendPaymentRequest again, either with the entered code or as a resend. On success it clears
 * the activity's inputs and shows the success screen, reading amount, provider code, point of
 * sale, product name and content from the activity's fields at that moment.
 */
package vn.dalriza.sdk.activities;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * One instance per request; its fields are final copies of the request arguments.
 */
class PaymentCallback extends RequestCallback<PaymentResponse2> {
    final String extraData;
    final MoneySource source;
    final String phoneNumberRaw;
    final String sourceName;
    final boolean otpRequest;
    final String userName;
    final String accountNumber;
    final String bankCode;
    final String promoAmount;
    final String promoType;
    final String promoCode;
    final String promoDescription;
    final String partnerCode;
    final String transactionRef;
    final String discount;
    final String extraRef;
    final PaymentAcceptanceNew activity;

    PaymentCallback(PaymentAcceptanceNew activity, BaseView view, String extraData, MoneySource source, String phoneNumberRaw, boolean otpRequest, String userName, String sourceName, String accountNumber, String bankCode,
                    String promoAmount, String promoType, String promoCode, String promoDescription, String partnerCode, String transactionRef, String discount,
                    String extraRef) {
        super(view);
        this.activity = activity;
        this.extraData = extraData;
        this.source = source;
        this.phoneNumberRaw = phoneNumberRaw;
        this.otpRequest = otpRequest;
        this.userName = userName;
        this.sourceName = sourceName;
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
        this.promoAmount = promoAmount;
        this.promoType = promoType;
        this.promoCode = promoCode;
        this.promoDescription = promoDescription;
        this.partnerCode = partnerCode;
        this.transactionRef = transactionRef;
        this.discount = discount;
        this.extraRef = extraRef;
    }

    /**
     * Amount comes from activity.amount and fee from the response, both formatted with formatMoney
     * plus VND. In the CGV promotion case the provider code row becomes a bill code row.
     */
    @Override
    public void onSuccess(PaymentResponse2 data) {
        activity.clearInputs();

        String amount = "";
        if (!Toolbox.isEmpty(activity.amount)) amount = Toolbox.formatMoney(activity.amount) + " VND";
        String fee = "";
        if (!Toolbox.isEmpty(data.fee)) fee = Toolbox.formatMoney(data.fee) + " VND";
        String balance = data.balance;
        if (!Toolbox.isEmpty(balance)) {
            balance = Toolbox.formatMoneyWithD(balance);
        }
        String billCode = activity.providerCode;
        // extraData is the merchant JSON on a first attempt but the response's mini_data after an
        // OTP step, so this IS_PROMO test reads whichever was sent.
        if ((activity.providerCode.equals("CGV123") || activity.providerCode.equals("CGVPOS")) && extraData.contains("IS_PROMO")) {
            billCode = activity.merchantInfo.getBillCode();
        }
        String discount = "";
        String totalAmount = "";
        if (!Toolbox.isEmpty(data.totalAmount))
            totalAmount = Toolbox.formatMoneyWithD(data.totalAmount) + " VND";
        if (!Toolbox.isEmpty(data.discount))
            discount = Toolbox.formatMoneyWithD(data.discount) + " VND";
        // Missing fee, discount or total show as empty strings.
        activity.showSuccessful(source, phoneNumberRaw, "", null, new InfoItem("D\u1ecbch v\u1ee5", "Thanh to\u00e1n qrcode"),
                new InfoItem("\u0110i\u1ec3m giao d\u1ecbch", activity.pointOfSale), new InfoItem("T\u00ean s\u1ea3n ph\u1ea9m", activity.productName),
                new InfoItem(!(activity.providerCode.equals("CGV123") || activity.providerCode.equals("CGVPOS")) || !extraData.contains("IS_PROMO") ? "M\u00e3 nh\u00e0 cung c\u1ea5p" : "M\u00e3 h\u00f3a \u0111\u01a1n", billCode),
                new InfoItem("Th\u1eddi gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")),
                new InfoItem("N\u1ed9i dung", activity.content),

                new InfoItem("S\u1ed1 ti\u1ec1n", amount, true),
                new InfoItem("Ph\u00ed", fee),
                new InfoItem("Chi\u1ebft kh\u1ea5u", discount),
                new InfoItem("T\u1ed5ng ti\u1ec1n thanh to\u00e1n", totalAmount, true));

    }

    @Override
    public void onError(String err_code, String message, String title, String description, Response data) {
        // Error code OTP opens DialogInputOTP with the order id the activity stored for this
        // attempt and the response's confirmation message; the dialog's bankCode receives
        // phoneNumberRaw. All other errors go to the base handling.
        if ("OTP".equals(err_code)) {
            String confirMsg = data.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = activity.otpOrderId;
            dialogInputOTP.bankCode = phoneNumberRaw;
            dialogInputOTP.msgConfirm = confirMsg;
            dialogInputOTP.mDialogResult = new OtpCallback(this, data);
            dialogInputOTP.show(activity.getSupportFragmentManager(), "");
        } else {
            super.onError(err_code, message, title, description, data);
        }
    }

    /**
     * Sends the request again through the activity: onConfirm with otpType true and the entered
     * code, onResend with otpType false and no code, which makes sendPaymentRequest create and
     * store a new order id. Both send the response's mini_data as extra data.
     */
    static class OtpCallback implements DialogInputOTP.DialogResult {
        final PaymentCallback owner;
        final Response response;

        OtpCallback(PaymentCallback owner, Response response) {
            this.owner = owner;
            this.response = response;
        }

        @Override
        public void onConfirm(String otpCode, String token) {
            PaymentCallback outer = owner;
            outer.activity.sendPaymentRequest(owner.otpRequest,
                    true, outer.source, outer.phoneNumberRaw, outer.userName, response.mini_data, outer.sourceName, outer.accountNumber, outer.bankCode, otpCode, outer.promoAmount, outer.promoType, outer.promoCode, outer.promoDescription, outer.partnerCode, outer.transactionRef, outer.discount, outer.extraRef);

        }

        @Override
        public void onResend(boolean isNeedErrorMsg) {
            PaymentCallback outer = owner;
            outer.activity.sendPaymentRequest(outer.otpRequest,
                    false, outer.source, outer.phoneNumberRaw, outer.userName, response.mini_data, outer.sourceName, outer.accountNumber, outer.bankCode, "", outer.promoAmount, outer.promoType, outer.promoCode, outer.promoDescription, outer.partnerCode, outer.transactionRef, outer.discount, outer.extraRef);
        }
    }
}
