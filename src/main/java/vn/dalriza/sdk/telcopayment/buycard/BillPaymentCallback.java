/*
 * Handles the result of one card purchase request sent by TelcoCardPaymentFragment.billPayment. On
 * success it formats the price, discount, fee and balance and passes them to the fragment's
 * success screen. On an "OTP" error code it opens an OTP dialog whose OtpCallback calls
 * billPayment again with the stored arguments, so a purchase can pass through this class more than
 * once.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Keeps every argument of a billPayment call so an OTP reply can repeat it. sourceCode holds
 * billPayment's bankCode argument.
 */
class BillPaymentCallback extends RequestCallback<PaymentResponse2> {
    final TelcoCardPaymentFragment fragment;
    final MoneySource source;
    final String sourceCode;
    final ListCodexResponse.Data.Codex codex;
    final boolean isSmsOtp;
    final String pin;
    final String cardPin;
    final String accountNumber;
    final String bankCode;

    BillPaymentCallback(TelcoCardPaymentFragment fragment, BaseView baseView, MoneySource source, String sourceCode,
                        ListCodexResponse.Data.Codex codex,
                        boolean isSmsOtp,
                        String pin,
                        String cardPin,
                        String accountNumber,
                        String bankCode) {
        super(baseView);
        this.fragment = fragment;
        this.source = source;
        this.sourceCode = sourceCode;
        this.codex = codex;
        this.isSmsOtp = isSmsOtp;
        this.pin = pin;
        this.cardPin = cardPin;
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
    }

    @Override
    public void onSuccess(PaymentResponse2 response) {
        // The price comes from the fragment's current amount, not from the response. Each of these
        // values becomes an empty string when its source is empty, so no lone " VND" is shown.
        String price = Toolbox.isEmpty(fragment.amount) ? "" : (Toolbox.formatMoney(fragment.amount) + " VND");
        String balance = Toolbox.isEmpty(response.balance) ? "" : (Toolbox.formatMoneyWithD(response.balance) + " VND");
        String fee = Toolbox.isEmpty(response.fee) ? "" : (Toolbox.formatMoney(response.fee) + " VND");
        String rate = response.discountRate;
        String discountVal = Toolbox.isEmpty(response.discountAmount) ? "" : (Toolbox.formatMoney(response.discountAmount) + " VND");
        // Discount examples: amount "5000" with rate "3" gives the formatted amount, then " VND",
        // then "(3%)"; no amount with rate "3" gives "3%". A rate that is empty or "0" adds
        // nothing.
        if (!Toolbox.isEmpty(discountVal)) {
            if (!Toolbox.isEmpty(rate) && !"0".equals(rate)) {
                discountVal += "(" + rate + "%)";
            }
        } else {
            if (!Toolbox.isEmpty(rate) && !"0".equals(rate)) {
                discountVal = rate + "%";
            }
        }

        // The boolean argument is true only when this request carried a voucher codex.
        fragment.showSuccessful(null, source, sourceCode, "", codex != null, null, new InfoItem("Dịch vụ", "Mua thẻ cào"),
                new InfoItem("Nhà mạng", fragment.networkName),
                new InfoItem("Mệnh giá", price),
                new InfoItem("Chiết khấu", discountVal),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Số dư", balance),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
    }

    @Override
    public void onError(String errorCode, String description, String moreInfo, String orderId, Response response) {
        if ("OTP".equals(errorCode)) {
            String msgConfirm = response.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            // fragment.orderId still holds the id that billPayment generated for the request now
            // asking for an OTP.
            dialog.otpOderId = fragment.orderId;
            dialog.bankCode = sourceCode;
            dialog.msgConfirm = msgConfirm;
            dialog.mDialogResult = new OtpCallback(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else {
            // Every other error code goes to the base RequestCallback handling unchanged.
            super.onError(errorCode, description, moreInfo, orderId, response);
        }
    }

    @Override
    public void onSpecialError(String s, String message) {
        super.onSpecialError(s, message);
    }
}
