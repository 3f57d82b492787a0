package listener;

import payment.sdk.PaymentError;

/**
 * The result of one payment, given to the merchant app.
 */
public interface PaymentCallback {

    void onPaymentSucceeded(String transactionId, String transToken, String appTransID);

    void onPaymentCanceled(String zpTransToken, String appTransID);

    void onPaymentError(PaymentError paymentError, String zpTransToken, String appTransID);
}
