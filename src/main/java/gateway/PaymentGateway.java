package gateway;

import android.app.Activity;
import android.content.Intent;

import listener.PaymentCallback;

/**
 * What the merchant app calls: starts the payment of an order in ZaloPay or Zalo, and hands back
 * the Intent that the payment app redirects to.
 */
public interface PaymentGateway {

    void startPayment(Activity activity, String transactionToken, String redirectUrl, PaymentCallback paymentCallback);

    void handleIntent(Intent intent);
}
