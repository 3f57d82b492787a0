/*
 * Holds the values of one payment-tracking event as a fixed snapshot, with the key names they are
 * reported under. Callers get a PaymentEventBuilder from builder(), chain its setters in any
 * order, then call build(). The event's constructor takes a private copy of the builder, and every
 * getter reads from that copy. So one builder can keep being filled as the payment goes on and be
 * built again at each step, while each built event keeps the values it had when built. Fields
 * never set stay at 0 or null.
 */
package tracking;

/**
 * The values of one payment event (start, app launch, result), built step by step as the payment
 * goes on, with the keys they are reported under.
 */
public final class PaymentEvent {
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_TRANS_TOKEN = "trans_token";
    public static final String KEY_DEVICE_INFO = "device_info";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_APP_INFO = "app_info";
    public static final String KEY_LAUNCH_TARGET = "launch_target";
    public static final String KEY_APP_TRANS_ID = "app_trans_id";
    public static final String KEY_TRANSACTION_ID = "transaction_id";
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_STZ_CLICK_ID = "stz_click_id";

    /**
     * A private copy of the builder, not the caller's own builder, so no setter called after
     * build() reaches this event.
     */
    private final PaymentEventBuilder values;

    private PaymentEvent(PaymentEventBuilder values) {
        // The copy is what keeps the event fixed: without it, calling setResultCode(1) on the
        // builder after build() would change the result that an already built event reports.
        this.values = values.copy();
    }

    public static PaymentEventBuilder builder() {
        return new PaymentEventBuilder();
    }

    public int getAppId() {
        return values.appId;
    }

    public String getTransToken() {
        return values.transToken;
    }

    public String getDeviceInfo() {
        return values.deviceInfo;
    }

    public String getAppInfo() {
        return values.appInfo;
    }

    public String getLaunchTarget() {
        return values.launchTarget;
    }

    public String getAppTransId() {
        return values.appTransId;
    }

    public String getTransactionId() {
        return values.transactionId;
    }

    /**
     * Gives 0 when setResultCode was never called, so an unset result cannot be told apart from a
     * result code of 0.
     */
    public int getResultCode() {
        return values.resultCode;
    }

    public String getStzClickId() {
        return values.stzClickId;
    }

    /**
     * Mutable fields with no synchronization. Each setter returns the builder so calls chain, and
     * a later call to the same setter overwrites the earlier value.
     */
    public static final class PaymentEventBuilder {
        private int appId;
        private String transToken;
        private String deviceInfo;
        private String appInfo;
        private String launchTarget;
        private String appTransId;
        private String transactionId;
        private int resultCode;
        private String stzClickId;

        public PaymentEventBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public PaymentEventBuilder setTransToken(String transToken) {
            this.transToken = transToken;
            return this;
        }

        public PaymentEventBuilder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public PaymentEventBuilder setAppInfo(String appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public PaymentEventBuilder setLaunchTarget(String launchTarget) {
            this.launchTarget = launchTarget;
            return this;
        }

        public PaymentEventBuilder setAppTransId(String appTransId) {
            this.appTransId = appTransId;
            return this;
        }

        public PaymentEventBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public PaymentEventBuilder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public PaymentEventBuilder setStzClickId(String stzClickId) {
            this.stzClickId = stzClickId;
            return this;
        }

        /**
         * Copies field by field; the strings are immutable, so sharing them is enough. A new field
         * must be added here too, or built events will report it as 0 or null.
         */
        private PaymentEventBuilder copy() {
            PaymentEventBuilder copy = new PaymentEventBuilder();
            copy.appId = appId;
            copy.transToken = transToken;
            copy.deviceInfo = deviceInfo;
            copy.appInfo = appInfo;
            copy.launchTarget = launchTarget;
            copy.appTransId = appTransId;
            copy.transactionId = transactionId;
            copy.resultCode = resultCode;
            copy.stzClickId = stzClickId;
            return copy;
        }

        /**
         * Can be called more than once; each call gives an independent snapshot of the values set
         * so far.
         */
        public PaymentEvent build() {
            return new PaymentEvent(this);
        }
    }
}
