package payment.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import tracking.PaymentEvent;
import tracking.Tracker;
import device.DeviceInfo;
import gateway.PaymentGateway;
import gateway.PaymentLauncher;
import listener.PaymentCallback;
import analytics.Analytics;
import order.PaymentOrder;

final class PaymentHandler implements PaymentGateway {

    private final int appId;
    private final PaymentEvent.PaymentEventBuilder trackerBuilder;
    private final Tracker.TrackerBuilder sessionBuilder;
    private PaymentLauncher callback;

    PaymentHandler(int appId) {
        this.appId = appId;
        this.trackerBuilder = PaymentEvent.builder()
                .setDeviceInfo(DeviceInfo.getDeviceInfo());
        this.sessionBuilder = Tracker.builder()
                .setDeviceInfo(DeviceInfo.getDeviceInfo());
    }

    private void reportStartEvent(PaymentEvent paymentEvent) {
        Map<String, Object> value = new HashMap<>();

        value.put(PaymentEvent.KEY_APP_ID, paymentEvent.getAppId());
        value.put(PaymentEvent.KEY_TRANS_TOKEN, paymentEvent.getTransToken());
        value.put(PaymentEvent.KEY_DEVICE_INFO, paymentEvent.getDeviceInfo());
        value.put(PaymentEvent.KEY_TIMESTAMP, System.currentTimeMillis());
        value.put(PaymentEvent.KEY_APP_INFO, paymentEvent.getAppInfo());

        Analytics.startSession();
        Analytics.track("03.1000.001", "", value);
    }

    /**
     * Bắt đầu thanh toán đơn hàng qua ứng dụng ZaloPay hoặc Zalo.
     *
     * @param activity Tham chiếu đến Activity đang gọi đến hàm này
     * @param transactionToken  token giao dịch của đơn hàng
     * @param redirectUrl       url được gửi sang ứng dụng thanh toán cùng đơn hàng
     * @param paymentCallback   tham chiếu đến object Callback
     */
    @Override
    public void startPayment(Activity activity, String transactionToken, String redirectUrl, PaymentCallback paymentCallback) {
        PaymentOrder paymentOrder = new PaymentOrder(appId, redirectUrl, transactionToken);

        trackerBuilder.setAppId(appId);
        trackerBuilder.setTransToken(transactionToken);
        trackerBuilder.setAppInfo(DeviceInfo.getAppInfo(activity));

        PaymentEvent paymentEvent = trackerBuilder.build();
        reportStartEvent(paymentEvent);

        callback = new AppPaymentLauncher(paymentCallback);
        callback.launch(activity, paymentOrder);
    }

    /**
     * Phải gọi đến hàm này trong hàm onCreate hoặc onResume của Activity dùng để nhận kết quả thanh toán trả về từ ZaloPay
     * @param intent Tham số intent được sử dụng để nhận kết quả thanh toán trả về từ ZaloPay
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent == null || intent.getData() == null || callback == null) {
            return;
        }

        callback.handleRedirect(intent.getData());
        callback = null;
    }

}
