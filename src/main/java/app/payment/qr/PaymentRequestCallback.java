/*
 * Handles the reply to one QR payment sent by QrPaymentActivity.submitPayment. The constructor
 * keeps every value of that call, so that when the server answers with error code "OTP" an
 * OtpDialogCallback can replay them with the entered code. On success, amounts from the response,
 * the activity and the kept fields are formatted and handed with the merchant details to
 * showSuccessful as receipt rows. Errors with any other code go to RequestCallback's own handling.
 */
package app.payment.qr;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class PaymentRequestCallback extends RequestCallback<PaymentResponse2>
{
    /**
     * Money source chosen for this payment; its bank code decides how onSuccess computes the
     * total.
     */
    final MoneySource source;
    final boolean smsOtp;
    final MerchantInfoResponse info;
    /**
     * Holds submitPayment's payAmount, which on the startPayment path is the promotion serial for
     * VTT sources and originalAmount otherwise.
     */
    final String payAmount;
    /**
     * Holds transAmount, the amount actually sent; onSuccess uses it for the total and the
     * promotion.
     */
    final String amountText;
    /**
     * Holds submitPayment's promotionCode, which startPayment fills with "0" or the loaded
     * promoTransId; onSuccess treats "1" as a promotion.
     */
    final String requestType;
    final String pin;
    final String bankCode;
    final String cardPin;
    final String accountNumber;
    final String sourceBankCode;
    final String desc;
    final String benName;
    final String providerCode;
    final String quantityTicketPromotion;
    final String srcAmount;
    /**
     * Activity that sent the request; read for originalAmount, paymentContent and otpOrderId, and
     * used to resubmit and to show results.
     */
    final QrPaymentActivity activity;

    /**
     * Each field keeps the argument of the same name. OtpDialogCallback replays them to
     * submitPayment in the same order. Only dataJson and otpCode change, so the order must match
     * both calls.
     */
    PaymentRequestCallback(
            QrPaymentActivity activity,
            BaseView baseView,
            MoneySource moneySource,
            String requestType,
            MerchantInfoResponse merchantInfoResponse,
            String amountText,
            String bankCode,
            boolean isSmsOtp,
            String pin,
            String cardPin,
            String senderAcc,
            String senderBank,
            String payAmount,
            String desc,
            String benName,
            String providerCode,
            String quantityTicketPromotion,
            String srcAmount)
    {
        super(baseView);
        this.activity = activity;
        source = moneySource;
        this.requestType = requestType;
        info = merchantInfoResponse;
        this.amountText = amountText;
        this.bankCode = bankCode;
        smsOtp = isSmsOtp;
        this.pin = pin;
        this.cardPin = cardPin;
        accountNumber = senderAcc;
        sourceBankCode = senderBank;
        this.payAmount = payAmount;
        this.desc = desc;
        this.benName = benName;
        this.providerCode = providerCode;
        this.quantityTicketPromotion = quantityTicketPromotion;
        this.srcAmount = srcAmount;
    }

    @Override
    public void onSuccess(PaymentResponse2 response)
    {
        // Rows without data stay as empty strings rather than being dropped from the receipt.
        String totalText = "";
        String promotionAmount = "";
        String feeText = "";
        String discountText = "";
        // The transaction amount comes from the originalAmount set in showConfirmation, not from
        // the response.
        String transactionAmountText = Toolbox.isEmpty(activity.originalAmount) ? "" : Toolbox.formatMoney(activity.originalAmount) + " VND";
        // Fee and discount rows are filled only when the response carries them.
        if(!Toolbox.isEmpty(response.fee)){
            feeText = Toolbox.formatMoney(response.fee) + " VND";
        }
        if(!Toolbox.isEmpty(response.discount)){
            discountText = Toolbox.formatMoneyWithD(response.discount) + " VND";
        }

        // requestType holds the request type chosen in startPayment, "1" after a promotion, and
        // amountText the amount sent. For example, an original 100000 and an amount of 80000 show
        // a promotion of 20000. It is left empty when there is no original amount; otherwise both
        // must parse as long.
        if (source.bankCode.equals("VTT")) {
            if (requestType.equals("1") && !Toolbox.isEmpty(info.getOriginalAmount())) {
                long originalAmount = Long.parseLong(info.getOriginalAmount());
                long amount = Long.parseLong(amountText);
                promotionAmount = Toolbox.formatMoney(originalAmount - amount) + " VNĐ";
            }
            // For VTT sources the total is always the sent amount, whatever response.total says.
            totalText = Toolbox.formatMoneyWithD(amountText) + " VND";
        }
        else if(!Toolbox.isEmpty(response.total)) {
            totalText = Toolbox.formatMoneyWithD(response.total) + " VND";
        } else {
            totalText = Toolbox.formatMoneyWithD(amountText) + " VND";
        }

        // Receipt rows are passed in display order, with the content text the activity settled on
        // in showConfirmation or submitPayment.
        activity.showSuccessful(source, bankCode, "", null, new InfoItem("Tên nhà cung cấp", info.providerName), new InfoItem("Mã nhà cung cấp", info.providerCode),
                new InfoItem("Mã đơn hàng", info.orderCode), new InfoItem("Mã hóa đơn", info.getBillCode()),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")), new InfoItem("Nội dung",
                        activity.paymentContent),
                new InfoItem("Số tiền giao dịch", transactionAmountText, true), new InfoItem("Phí giao dịch", feeText),
                new InfoItem("Chiết khấu", discountText), new InfoItem("Khuyến mãi", promotionAmount),
                new InfoItem("Tổng tiền thanh toán", totalText, true));
    }

    /**
     * An "OTP" error code means the server wants a one-time code before it accepts the payment, so
     * a dialog collects it instead of an error being reported.
     */
    @Override
    public void onError(String errCode, String errMsg, String extraInfo, String errDetails, Response errResponse)
    {
        if ("OTP".equals(errCode))
        {
            String msgConfirm = errResponse.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            // The activity stored this order id when the payment was sent without OTP validation.
            dialog.otpOderId = activity.otpOrderId;
            dialog.bankCode = bankCode;
            dialog.msgConfirm = msgConfirm;
            // The dialog result keeps this callback and errResponse, whose mini_data becomes
            // dataJson on resubmit.
            dialog.mDialogResult = new OtpDialogCallback(this, errResponse);
            dialog.show(activity.getSupportFragmentManager(), "");
        }
        else
        {
            super.onError(errCode, errMsg, extraInfo, errDetails, errResponse);
        }
    }

}
