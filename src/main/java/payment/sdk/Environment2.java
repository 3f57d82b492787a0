package payment.sdk;

/**
 * Đại diện cho môi trường sử dụng SDK.
 */
public enum Environment2 {

    /**
     * Môi trường dùng thật
     */
    PRODUCTION(PackageConfig.forProduction()),

    /**
     * Môi trường test
     */
    SANDBOX(PackageConfig.forSandbox());

    private static Environment2 current = PRODUCTION;
    private final String packageName;

    /**
     * Trả về tên package của ZaloPay được sử dụng ở môi trường hiện tại.<br>
     * - Production: vn.com.vng.zalopay<br>
     * - Sandbox (test): vn.com.vng.zalopay.sb1
     * @return Tên package của ZaloPay
     */
    static String getPackageName() {
        return current.packageName;
    }

    /**
     * Trả về giá trị cho biết môi trường Production có đang được sử dụng hay không?
     * @return true - nếu môi trường Production đang được sử dụng;<br>false - nếu môi trường Sandbox đang được sử dụng.
     */
    public static boolean isProduction() {
        return current == PRODUCTION;
    }

    Environment2(PackageConfig config) {
        this.packageName = config.packageName;
    }

    void activate() {
        current = this;
    }

    private static class PackageConfig {
        private String packageName;

        private static PackageConfig forProduction() {
            PackageConfig config = new PackageConfig();
            config.packageName = "vn.com.vng.zalopay";
            return config;
        }

        private static PackageConfig forSandbox() {
            PackageConfig config = new PackageConfig();
            config.packageName = "vn.com.vng.zalopay.sb1";
            return config;
        }
    }
}
