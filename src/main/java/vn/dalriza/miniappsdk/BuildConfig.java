package vn.dalriza.miniappsdk;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "vn.dalriza.miniappsdk";
    public static final String MINI_APP_SDK_VERSION = "1.0.0-SNAPSHOT";
}
