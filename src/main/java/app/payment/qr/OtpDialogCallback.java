package app.payment.qr;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;

/**
 * Resubmits the same payment from the OTP dialog, reusing the values PaymentRequestCallback kept.
 */
class OtpDialogCallback implements DialogInputOTP.DialogResult
{
    final PaymentRequestCallback requestCallback;
    final Response response;

    OtpDialogCallback(PaymentRequestCallback mPaymentRequestCallback, Response mResponse)
    {
        requestCallback = mPaymentRequestCallback;
        response = mResponse;
    }

    @Override
    public void onConfirm(String otp, String extra)
    {
        // true makes submitPayment send and clear the stored order id. The OTP travels in the
        // tenth position.
        PaymentRequestCallback loCa = requestCallback;
        Response loRe = response;
        loCa.activity.submitPayment(loCa.smsOtp, true, loCa.source, loCa.sourceType, loCa.bankCode, loRe.mini_data, loCa.fee, loCa.accountNumber, loCa.sourceBankCode, otp,
                loCa.amountText, loCa.channelCode, loCa.requestType, loCa.serviceName, loCa.note, loCa.info, loCa.extraOne, loCa.extraTwo, loCa.extraThree);
    }

    @Override
    public void onResend(boolean flag)
    {
        // false with an empty OTP generates a new order id. This starts the OTP step again.
        PaymentRequestCallback loCa = requestCallback;
        Response loRe = response;
        loCa.activity.submitPayment(loCa.smsOtp, false, loCa.source, loCa.sourceType, loCa.bankCode, loRe.mini_data, loCa.fee, loCa.accountNumber, loCa.sourceBankCode, "",
                loCa.amountText, loCa.channelCode, loCa.requestType, loCa.serviceName, loCa.note, loCa.info, loCa.extraOne, loCa.extraTwo, loCa.extraThree);
    }
}
