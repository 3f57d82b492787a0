/*
 * Drives the payment SDK's gateway against different installed apps and reads the redirect back.
 * Before each test, Sdk.initialize sets app id 553 and the sandbox environment. pay starts a
 * payment and returns the Uri of whatever activity was started, and redirect hands the gateway the
 * merchant redirect with a query. The shared callback writes every outcome into result, so each
 * check reads the latest answer.
 */
package payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import gateway.PaymentGateway;
import listener.PaymentCallback;
import stubs.apps.InstalledApp;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private static final String ZALOPAY = "vn.com.vng.zalopay.sb1";
    private Activity activity;
    private ShadowPackageManager packages;
    private String result;
    /**
     * Each callback writes its arguments in order into result. For example, a success becomes ok
     * followed by transactionId, transToken and appTransID.
     */
    private final PaymentCallback callback = new PaymentCallback() {
        @Override
        public void onPaymentSucceeded(String transactionId, String transToken, String appTransID) {
            result = "ok " + transactionId + " " + transToken + " " + appTransID;
        }

        @Override
        public void onPaymentCanceled(String zpTransToken, String appTransID) {
            result = "canceled " + zpTransToken + " " + appTransID;
        }

        @Override
        public void onPaymentError(PaymentError paymentError, String zpTransToken, String appTransID) {
            result = paymentError + " " + zpTransToken + " " + appTransID;
        }
    };

    @Before
    public void setUp() {
        Sdk.initialize(553, Environment2.SANDBOX);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    private Uri pay(String token) {
        PaymentGateway handler = Sdk.getHandler();
        handler.startPayment(activity, token, "merchant://done", callback);
        // Idling the main looper lets posted work run before the started activity is read. A null
        // return means no app was opened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getData();
    }

    private void redirect(String query) {
        Sdk.getHandler().handleIntent(new Intent().setData(Uri.parse("merchant://done?" + query)));
    }

    @Test
    public void paysInZaloPayAndReadsTheRedirect() {
        InstalledApp.install(activity, ZALOPAY, "4.12.0");
        Uri uri = pay("tok1");
        // With ZaloPay 4.12.0 installed, the payment opens a go.zalopay.vn link carrying app id
        // 553, the token and the Base64-encoded merchant redirect.
        assertEquals("go.zalopay.vn", uri.getHost());
        assertEquals("553", uri.getQueryParameter("appid"));
        assertEquals("tok1", uri.getQueryParameter("zptranstoken"));
        assertEquals("merchant://done", new String(Base64.decode(uri.getQueryParameter("redirecturl"), Base64.DEFAULT)));
        // code=1 reaches onPaymentSucceeded, which turns transactionId t9, zpTransToken tok1 and
        // appTransID a1 into "ok t9 tok1 a1".
        redirect("code=1&zpTransToken=tok1&appTransID=a1&transactionId=t9");
        assertEquals("ok t9 tok1 a1", result);
    }

    @Test
    public void olderZaloPayZaloAndMissingAppsAndFailedRedirects() throws Exception {
        InstalledApp.install(activity, ZALOPAY, "4.11.9");
        // Version 4.11.9 instead gets the zalopay scheme with only appid and zptranstoken.
        assertEquals("zalopay://zalopay.vn?appid=553&zptranstoken=tok2", pay("tok2").toString());
        // code=4 is reported as a cancel carrying the token and the app transaction id.
        redirect("code=4&zpTransToken=tok2&appTransID=a2");
        assertEquals("canceled tok2 a2", result);

        packages.deletePackage(ZALOPAY);
        InstalledApp.install(activity, "com.zing.zalo", "1.0");
        Uri web = pay("tok3");
        // With only Zalo installed, the order goes to a zalo.me link as Base64 JSON holding the
        // token.
        assertEquals("zalo.me", web.getHost());
        JSONObject order = new JSONObject(new String(Base64.decode(web.getQueryParameter("order"), Base64.NO_WRAP)));
        assertEquals("tok3", order.getString("zptranstoken"));
        redirect("code=-1&zpTransToken=tok3&appTransID=a3");
        assertEquals("FAIL tok3 a3", result);

        packages.deletePackage("com.zing.zalo");
        // With neither app installed, nothing is started and the callback reports
        // PAYMENT_APP_NOT_FOUND with the token.
        assertNull(pay("tok4"));
        assertEquals("PAYMENT_APP_NOT_FOUND tok4 ", result);

        InstalledApp.install(activity, ZALOPAY, "5.0");
        pay("tok5");
        // A non-numeric code with no token or id ends as FAIL.
        redirect("code=x");
        assertEquals("FAIL  ", result);
    }
}
