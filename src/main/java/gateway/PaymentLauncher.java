package gateway;

import android.app.Activity;
import android.net.Uri;

import order.PaymentRequest;

/**
 * Opens the payment app for one request and reads the result from its redirect.
 */
public interface PaymentLauncher {

    void launch(Activity activity, PaymentRequest paymentRequest);

    void handleRedirect(Uri uri);
}
