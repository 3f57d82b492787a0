package vn.dalriza.sdk;

import androidx.annotation.Keep;

/**
 * Keeps the class and method names, which the JNI symbols in native-lib must match.
 */
@Keep
public class NativeCall {

    static {
        // Runs once, on first use of the class; if the library is missing, that first use throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public static native String getAppsFlyerKey();

    public static native String getBaseUrlProduct();

    public static native String getBaseUrlBeta();

    public static native String getBaseUrlUat();

    public static native String getBaseUrlStaging();

    public static native String getBaseUrlCdcnProduct();

    public static native String getBaseUrlCdcnBeta();

    public static native String getBaseUrlCdcnUat();

    public static native String getBaseUrlCdcnStaging();

    public static native String getETCBaseURLProduction();

    public static native String getETCBaseURLUAT();

    public static native String getETCBaseURLStaging();

    public static native String getCHPlayLink();

    public static native String getBaseNotificationUrl();

    public native static String getClientIdUAT();

    public native static String getClientSecretUAT();

    public native static String getClientIdStaging();

    public native static String getClientSecretStaging();

}
