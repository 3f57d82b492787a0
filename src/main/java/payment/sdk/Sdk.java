package payment.sdk;

import java.util.Objects;

import gateway.PaymentGateway;
import analytics.Analytics;

/**
 * Khởi tạo SDK.
 */
public final class Sdk {

    private static Sdk instance;
    private final PaymentGateway handler;

    private Sdk(int appId, Environment2 environment) {
        environment.activate();
        this.handler = new PaymentHandler(appId);
    }

    /**
     * Lấy đối tượng xử lý thanh toán.
     *
     * @return Tham chiếu đến đối tượng xử lý thanh toán.
     */
    public static PaymentGateway getHandler() {
        Objects.requireNonNull(instance, "SDK is not initialize.");
        return instance.handler;
    }

    /**
     * Khởi tạo SDK.
     *
     * @param appId       appid của ứng dụng merchant.
     * @param environment Môi trường sử dụng SDK<br>
     *                    - Môi trường Production (dùng thật): Environment2.PRODUCTION<br>
     *                    - Môi trường sandbox (test):  Environment2.SANDBOX
     */
    public static void initialize(int appId, Environment2 environment) {
        if (instance != null) {
            Logger.logWarn("SDK is initialized.");
            return;
        }

        Sdk.instance = new Sdk(appId, environment);
        Analytics.initialize();
    }

}
