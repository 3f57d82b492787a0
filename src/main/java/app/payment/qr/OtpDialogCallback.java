/*
 * Receives the result of the OTP dialog opened by PaymentRequestCallback and resubmits the same
 * payment through QrPaymentActivity.submitPayment. It replays every value the request callback
 * kept and takes dataJson from the error response's mini_data.
 */
package app.payment.qr;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;

class OtpDialogCallback implements DialogInputOTP.DialogResult
{
    final PaymentRequestCallback requestCallback;
    final Response response;

    OtpDialogCallback(PaymentRequestCallback requestCallback, Response response)
    {
        this.requestCallback = requestCallback;
        this.response = response;
    }

    /**
     * Confirm sends the entered OTP with validation on, so submitPayment sends and then clears the
     * pending OTP order id.
     */
    @Override
    public void onConfirm(String otp, String extra)
    {
        PaymentRequestCallback kept = requestCallback;
        kept.activity.submitPayment(kept.smsOtp, true, kept.source, kept.bankCode, kept.pin, response.mini_data, kept.cardPin, kept.accountNumber, kept.sourceBankCode, otp,
                kept.amountText, kept.payAmount, kept.requestType, kept.desc, kept.benName, kept.info, kept.providerCode, kept.quantityTicketPromotion, kept.srcAmount);
    }

    /**
     * Resend sends an empty OTP with validation off, so submitPayment records a new pending order
     * id for the next confirmation.
     */
    @Override
    public void onResend(boolean flag)
    {
        PaymentRequestCallback kept = requestCallback;
        kept.activity.submitPayment(kept.smsOtp, false, kept.source, kept.bankCode, kept.pin, response.mini_data, kept.cardPin, kept.accountNumber, kept.sourceBankCode, "",
                kept.amountText, kept.payAmount, kept.requestType, kept.desc, kept.benName, kept.info, kept.providerCode, kept.quantityTicketPromotion, kept.srcAmount);
    }
}
