package tracking;

/**
 * A tracking session of the payment SDK, described by the device it runs on.
 */
public final class Tracker {
    private final String deviceInfo;

    private Tracker(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public static TrackerBuilder builder() {
        return new TrackerBuilder();
    }

    public static final class TrackerBuilder {
        private String deviceInfo;

        public TrackerBuilder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Tracker build() {
            return new Tracker(deviceInfo);
        }
    }
}
