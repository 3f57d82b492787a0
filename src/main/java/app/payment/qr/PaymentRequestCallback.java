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

/**
 * Handles the payment result. It shows the success screen, or the OTP dialog when the error code
 * is "OTP".
 */
class PaymentRequestCallback extends RequestCallback<PaymentResponse2>
{
    final MoneySource source;
    final boolean smsOtp;
    final MerchantInfoResponse info;
    final String channelCode;
    final String amountText;
    final String requestType;
    final String bankCode;
    final String sourceType;
    final String fee;
    final String accountNumber;
    final String sourceBankCode;
    final String serviceName;
    final String note;
    final String extraOne;
    final String extraTwo;
    final String extraThree;
    final QrPaymentActivity activity;

    /**
     * Each field keeps the argument at its position, whatever its name. OtpDialogCallback replays
     * them to submitPayment in the same order. Only the otp value slot and the tenth slot change,
     * so the order must match both calls.
     */
    PaymentRequestCallback(
            QrPaymentActivity mActivity,
            BaseView mBaseView,
            MoneySource moneySource,
            String mRequestType,
            MerchantInfoResponse merchantInfoResponse,
            String mAmountText,
            String mBankCode,
            boolean isSmsOtp,
            String type,
            String otpValue,
            String senderAcc,
            String senderBank,
            String promoCode,
            String extraTwo,
            String extraThree,
            String paymentContent,
            String accountName,
            String cardUser)
    {
        super(mBaseView);
        activity = mActivity;
        source = moneySource;
        requestType = mRequestType;
        info = merchantInfoResponse;
        amountText = mAmountText;
        sourceType = mBankCode;
        smsOtp = isSmsOtp;
        bankCode = type;
        fee = otpValue;
        accountNumber = senderAcc;
        sourceBankCode = senderBank;
        channelCode = promoCode;
        serviceName = extraTwo;
        note = extraThree;
        this.extraOne = paymentContent;
        this.extraTwo = accountName;
        this.extraThree = cardUser;
    }

    @Override
    public void onSuccess(PaymentResponse2 mPaymentResponse2)
    {
        String Strtotal = "";
        String promotionAmount = "";
        String Strfee = "";
        String Strdiscount = "";
        // The transaction amount is the one fixed on the confirmation screen, not a value from the
        // response.
        String Stramount = Toolbox.isEmpty(activity.originalAmount) ? "" : Toolbox.formatMoney(activity.originalAmount) + " VND";
        if(!Toolbox.isEmpty(mPaymentResponse2.fee)){
            Strfee = Toolbox.formatMoney(mPaymentResponse2.fee) + " VND";
        }
        if(!Toolbox.isEmpty(mPaymentResponse2.discount)){
            Strdiscount = Toolbox.formatMoneyWithD(mPaymentResponse2.discount) + " VND";
        }

        // requestType holds the request type chosen in startPayment, "1" after a promotion, and
        // amountText the amount sent. For example, an original 100000 and an amount of 80000 show
        // a promotion of 20000. It is left empty when there is no original amount; otherwise both
        // must parse as long.
        if (source.bankCode.equals("VTT")) {
            if (requestType.equals("1") && !Toolbox.isEmpty(info.getOriginalAmount())) {
                long amount2 = Long.parseLong(info.getOriginalAmount());
                long amount = Long.parseLong(amountText);
                promotionAmount = Toolbox.formatMoney(amount2 - amount) + " VNĐ";
            }
            Strtotal = Toolbox.formatMoneyWithD(amountText) + " VND";
        }
        else if(!Toolbox.isEmpty(mPaymentResponse2.total)) {
            Strtotal = Toolbox.formatMoneyWithD(mPaymentResponse2.total) + " VND";
        } else {
            Strtotal = Toolbox.formatMoneyWithD(amountText) + " VND";
        }

        activity.showSuccessful(source, sourceType, "", null, new InfoItem("Tên nhà cung cấp", info.providerName), new InfoItem("Mã nhà cung cấp", info.providerCode),
                new InfoItem("Mã đơn hàng", info.orderCode), new InfoItem("Mã hóa đơn", info.getBillCode()),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")), new InfoItem("Nội dung",
                        activity.paymentContent),
                new InfoItem("Số tiền giao dịch", Stramount, true), new InfoItem("Phí giao dịch", Strfee),
                new InfoItem("Chiết khấu", Strdiscount), new InfoItem("Khuyến mãi", promotionAmount),
                new InfoItem("Tổng tiền thanh toán", Strtotal, true));
    }

    @Override
    public void onError(String errCode, String errMsg, String extraInfo, String errDetails, Response errResponse)
    {
        // The dialog carries the OTP order id stored by the previous submission, so it must open
        // before another submission replaces it.
        if ("OTP".equals(errCode))
        {
            String msgConfirm = errResponse.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            dialog.otpOderId = activity.otpOrderId;
            dialog.bankCode = sourceType;
            dialog.msgConfirm = msgConfirm;
            dialog.mDialogResult = new OtpDialogCallback(this, errResponse);
            dialog.show(activity.getSupportFragmentManager(), "");
        }
        else
        {
            super.onError(errCode, errMsg, extraInfo, errDetails, errResponse);
        }
    }

}
