/*
 * Sends a payment order to an external app and turns the redirect that comes back into callback
 * calls. PaymentHandler creates one instance per startPayment and later passes the returned Uri to
 * handleRedirect once. One tracker builder therefore collects the app id, token and app info in
 * launch, then the result fields in handleRedirect, and every analytics event is built from that
 * accumulated state. launch targets the installed payment app, else the app checked by
 * isZaloInstalled, else it reports an error.
 */
package payment.sdk;

import static payment.sdk.AppUtils.encodeBase64;
import static payment.sdk.AppUtils.getQueryParam;
import static payment.sdk.AppUtils.isVersionSupported;
import static payment.sdk.AppUtils.isZaloInstalled;
import static payment.sdk.AppUtils.isZaloPayInstalled;
import static payment.sdk.AppUtils.startActivityIfResolvable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.PaymentEvent;
import analytics.Analytics;
import device.DeviceInfo;
import gateway.PaymentLauncher;
import listener.PaymentCallback;
import order.PaymentOrder;
import order.PaymentRequest;

final class AppPaymentLauncher implements PaymentLauncher {

    /**
     * Receives the outcome; each path through launch or handleRedirect makes at most one call on
     * it.
     */
    private final PaymentCallback callback;
    /**
     * Shared across calls, so values set in launch stay and appear in events built by
     * handleRedirect unless they are overwritten there.
     */
    private final PaymentEvent.PaymentEventBuilder tracker =
            PaymentEvent.builder().setDeviceInfo(DeviceInfo.getDeviceInfo());

    AppPaymentLauncher(PaymentCallback callback) {
        this.callback = callback;
    }

    /**
     * The whole order travels as a single Base64 query parameter, and LinkBuilder.create chooses
     * the link base from the current environment.
     */
    private Uri buildWebUri(PaymentOrder paymentOrder) {
        String orderId = buildEncodedParams(paymentOrder);

        return LinkBuilder.create()
                .setOrderId(orderId)
                .setSource("app")
                .setStzClickId(Analytics.getClickId())
                .buildUri();
    }

    private Uri buildPayUri(Activity activity, PaymentOrder paymentOrder) {
        int appId = paymentOrder.appId;
        String zpTransToken = paymentOrder.zpTransToken;
        String payParams;

        // The installed payment app's version decides the link format. At or above the threshold
        // the link carries the redirect URL and click id; below it, for example with appId 553 and
        // token "abc", the link carries only appid=553&zptranstoken=abc.
        if (isVersionSupported(activity)) {
            String base64UrlRedirect = encodeBase64(paymentOrder.redirectUrl);
            // API level 23 (M) and above get the https form and older devices a custom scheme;
            // both carry the same four parameters.
            String strFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? "https://go.zalopay.vn/f/pay?appid=%1$d&zptranstoken=%2$s&redirecturl=%3$s&STZClickID=%4$s&source=app"
                    : "zalopay.api.v2://pay?appid=%1$d&zptranstoken=%2$s&redirecturl=%3$s&STZClickID=%4$s&source=app";

            payParams = String.format(
                    Locale.getDefault(),
                    strFormat,
                    appId,
                    zpTransToken,
                    base64UrlRedirect,
                    Analytics.getClickId()
            );
        } else {
            payParams = String.format(Locale.getDefault(), "zalopay://zalopay.vn?appid=%1$d&zptranstoken=%2$s", appId, zpTransToken);
        }

        return Uri.parse(payParams);
    }

    /**
     * Serialises appid, zptranstoken and redirecturl as JSON and Base64-encodes it with NO_WRAP,
     * so the value has no line breaks. If a put fails, the error is only logged and the keys added
     * so far are still encoded.
     */
    private String buildEncodedParams(PaymentOrder paymentOrder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", paymentOrder.appId);
            jsonObject.put("zptranstoken", paymentOrder.zpTransToken);
            jsonObject.put("redirecturl", paymentOrder.redirectUrl);
        } catch (JSONException e) {
            Logger.logError(e.toString());
        }

        return Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
    }

    private void reportAppLaunch(PaymentEvent paymentEvent) {
        Map<String, Object> value = new HashMap<>();

        //Gán các tham số
        value.put(PaymentEvent.KEY_APP_ID, paymentEvent.getAppId());
        value.put(PaymentEvent.KEY_TRANS_TOKEN, paymentEvent.getTransToken());
        value.put(PaymentEvent.KEY_DEVICE_INFO, paymentEvent.getDeviceInfo());
        value.put(PaymentEvent.KEY_TIMESTAMP, System.currentTimeMillis());
        value.put(PaymentEvent.KEY_APP_INFO, paymentEvent.getAppInfo());
        value.put(PaymentEvent.KEY_LAUNCH_TARGET, paymentEvent.getLaunchTarget());

        // The launch event passes an empty second argument; reportResult passes the returned
        // transaction id in that position instead.
        Analytics.track("03.1000.002", "", value);
    }

    private void reportResult(PaymentEvent paymentEvent, String zaloTransID) {
        Map<String, Object> value = new HashMap<>();

        //Gán các tham số
        value.put(PaymentEvent.KEY_APP_ID, paymentEvent.getAppId());
        value.put(PaymentEvent.KEY_TRANS_TOKEN, paymentEvent.getTransToken());
        value.put(PaymentEvent.KEY_DEVICE_INFO, paymentEvent.getDeviceInfo());
        value.put(PaymentEvent.KEY_APP_TRANS_ID, paymentEvent.getAppTransId());
        value.put(PaymentEvent.KEY_TRANSACTION_ID, paymentEvent.getTransactionId());
        value.put(PaymentEvent.KEY_RESULT_CODE, paymentEvent.getResultCode());
        value.put(PaymentEvent.KEY_TIMESTAMP, System.currentTimeMillis());
        value.put(PaymentEvent.KEY_APP_INFO, paymentEvent.getAppInfo());
        value.put(PaymentEvent.KEY_STZ_CLICK_ID, paymentEvent.getStzClickId());

        Analytics.track("03.1000.003", zaloTransID, value);
    }

    @Override
    public void launch(final Activity activity, PaymentRequest paymentRequest) {
        // Fails early with FAIL and empty ids, because no intent can be started from a missing or
        // finishing activity.
        if (activity == null || activity.isFinishing()) {
            callback.onPaymentError(PaymentError.FAIL, "", "");
            Logger.logError("Activity is null or finishing.");
            return;
        }

        // Only a PaymentOrder carries the app id, token and redirect URL, so any other request,
        // null included, is rejected.
        if (!(paymentRequest instanceof PaymentOrder)) {
            callback.onPaymentError(PaymentError.INPUT_IS_INVALID, "", "");
            Logger.logError("Input is invalid.");
            return;
        }

        final PaymentOrder paymentOrder = (PaymentOrder) paymentRequest;

        // Filled before the branch, so every launch event, including the "NoApp" one, carries
        // these fields.
        tracker.setAppId(paymentOrder.appId);
        tracker.setTransToken(paymentOrder.zpTransToken);
        tracker.setAppInfo(DeviceInfo.getAppInfo(activity));

        try {
            // runOnUiThread runs the block at once when called on the UI thread and posts it
            // otherwise. The catch below therefore only sees exceptions thrown before posting or
            // during an immediate run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent;

                    if (isZaloPayInstalled(activity)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        // Setting the environment's package restricts the intent to that app
                        // rather than any app handling the link.
                        intent.setPackage(Environment2.getPackageName());
                        intent.setData(buildPayUri(activity, paymentOrder));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tracker.setLaunchTarget("ZPA");
                    } else if (isZaloInstalled(activity)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(buildWebUri(paymentOrder));
                        tracker.setLaunchTarget("ZPI");
                    } else {
                        // With neither app present, the "NoApp" target is still reported and the
                        // caller gets PAYMENT_APP_NOT_FOUND with the order token.
                        tracker.setLaunchTarget("NoApp");
                        //Zalopay và Zalo chưa được cài đặt
                        PaymentEvent paymentEvent = tracker.build();
                        reportAppLaunch(paymentEvent);

                        callback.onPaymentError(PaymentError.PAYMENT_APP_NOT_FOUND, paymentOrder.zpTransToken, "");
                        return;
                    }

                    //Gọi sang ứng dụng ZaloPay hoặc Zalo
                    PaymentEvent paymentEvent = tracker.build();
                    // The launch event is sent before the activity starts. If no activity resolves
                    // the intent, startActivityIfResolvable does nothing and no callback fires.
                    reportAppLaunch(paymentEvent);

                    startActivityIfResolvable(activity, intent);
                }
            });
        } catch (Exception ex) {
            callback.onPaymentError(PaymentError.FAIL, paymentOrder.zpTransToken, "");
            Logger.logError(ex.toString());
        }
    }

    @Override
    public void handleRedirect(Uri uri) {
        if (callback == null) {
            return;
        }

        int code;
        // A missing code yields "", which parseInt rejects. A redirect without a numeric code
        // therefore reports a result event and then ends in FAIL with empty ids.
        String codeStr = getQueryParam(uri, "code");
        try {
            code = Integer.parseInt(codeStr);
            tracker.setResultCode(code);
        } catch (NumberFormatException e) {
            reportResult(tracker.build(), "");

            callback.onPaymentError(PaymentError.FAIL, "", "");
            Logger.logError(e.toString());
            return;
        }

        String zpTransToken = getQueryParam(uri, "zpTransToken");
        String appTransID = getQueryParam(uri, "appTransID");
        String zaloTransID = getQueryParam(uri, "zaloPayId");
        String stzClickID = getQueryParam(uri, "ZTSClickID");

        tracker.setTransToken(zpTransToken);
        tracker.setAppTransId(appTransID);
        tracker.setStzClickId(stzClickID);

        // Code 4 is treated as a cancel and returns before transactionId is read, so that tracker
        // field keeps any earlier value.
        if (code == 4) {
            reportResult(tracker.build(), zaloTransID);
            callback.onPaymentCanceled(zpTransToken, appTransID);
            return;
        }

        String pmcTransactionId = getQueryParam(uri, "transactionId");
        tracker.setTransactionId(pmcTransactionId);

        // Only code 1 counts as success; any other number, for example 2 or -1, reports FAIL with
        // the token and the app transaction id.
        if (code == 1) {
            reportResult(tracker.build(), zaloTransID);
            callback.onPaymentSucceeded(pmcTransactionId, zpTransToken, appTransID);
        } else {
            reportResult(tracker.build(), zaloTransID);
            callback.onPaymentError(PaymentError.FAIL, zpTransToken, appTransID);
            Logger.logError("Payment failed with code %s", code);
        }
    }

    /**
     * Collects order, source and click id through chained setters; the subclasses differ only in
     * the base link they append them to as query parameters.
     */
    private static abstract class LinkBuilder {

        static LinkBuilder create() {
            // The environment is read on each call, so the link follows whichever Environment2 was
            // activated last.
            return Environment2.isProduction() ? new ProductionLinkBuilder() : new SandboxLinkBuilder();
        }

        String orderId;
        String source;
        String stzClickId;

        LinkBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        LinkBuilder setStzClickId(String stzClickId) {
            this.stzClickId = stzClickId;
            return this;
        }

        LinkBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        abstract Uri buildUri();
    }

    private static class ProductionLinkBuilder extends LinkBuilder {

        @Override
        Uri buildUri() {
            return Uri.parse("https://zalo.me/qr/jp/nibvlsoj2j")
                    .buildUpon()
                    .appendQueryParameter("order", this.orderId)
                    .appendQueryParameter("source", this.source)
                    .appendQueryParameter("STZClickID", this.stzClickId)
                    .build();
        }
    }

    private static class SandboxLinkBuilder extends LinkBuilder {

        @Override
        Uri buildUri() {
            return Uri.parse("https://zalo.me/qr/jp/y0kv66k1gs")
                    .buildUpon()
                    .appendQueryParameter("order", this.orderId)
                    .appendQueryParameter("source", this.source)
                    .appendQueryParameter("STZClickID", this.stzClickId)
                    .build();
        }

    }
}
