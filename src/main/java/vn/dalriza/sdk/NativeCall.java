package vn.dalriza.sdk;

import androidx.annotation.Keep;

/**
 * The settings the app reads at run time: base URLs of the payment web service, the CDCN auth
 * service, the ETC link service and the notification pages, the ETC client ids and the analytics
 * key. They used to come from a native library; they now come from system properties named
 * "dalriza." + key (e.g. dalriza.ws.baseUrl), which the runner and the tests set. Each
 * environment may have its own value (dalriza.ws.baseUrl.product), else the common one is used,
 * and the default is this machine.
 */
@Keep
public class NativeCall {

    private static final String LOCAL = "http://127.0.0.1:8080/";

    private static String setting(String key, String env, String def) {
        String common = System.getProperty("dalriza." + key, def);
        return env == null ? common : System.getProperty("dalriza." + key + "." + env, common);
    }

    public static String getAppsFlyerKey() {
        return setting("appsFlyerKey", null, "");
    }

    public static String getBaseUrlProduct() {
        return setting("ws.baseUrl", "product", LOCAL);
    }

    public static String getBaseUrlBeta() {
        return setting("ws.baseUrl", "beta", LOCAL);
    }

    public static String getBaseUrlUat() {
        return setting("ws.baseUrl", "uat", LOCAL);
    }

    public static String getBaseUrlStaging() {
        return setting("ws.baseUrl", "staging", LOCAL);
    }

    public static String getBaseUrlCdcnProduct() {
        return setting("cdcn.baseUrl", "product", LOCAL);
    }

    public static String getBaseUrlCdcnBeta() {
        return setting("cdcn.baseUrl", "beta", LOCAL);
    }

    public static String getBaseUrlCdcnUat() {
        return setting("cdcn.baseUrl", "uat", LOCAL);
    }

    public static String getBaseUrlCdcnStaging() {
        return setting("cdcn.baseUrl", "staging", LOCAL);
    }

    public static String getETCBaseURLProduction() {
        return setting("etc.baseUrl", "product", LOCAL);
    }

    public static String getETCBaseURLUAT() {
        return setting("etc.baseUrl", "uat", LOCAL);
    }

    public static String getETCBaseURLStaging() {
        return setting("etc.baseUrl", "staging", LOCAL);
    }

    public static String getCHPlayLink() {
        return setting("chPlayLink", null, "market://details?id=com.example.wallet");
    }

    /**
     * The CMS page API: a page is this + "page?nid=N".
     */
    public static String getBaseNotificationUrl() {
        return setting("notificationUrl", null, LOCAL + "cms/api/");
    }

    /**
     * The CMS news pages (cms/portal/content hosts): a page is this + N.
     */
    public static String getNewsUrl() {
        return setting("newsUrl", null, LOCAL + "news/public/v1/pages/");
    }

    /**
     * The media host of the guide videos and CMS images: this + "guide/....mp4".
     */
    public static String getMediaUrl() {
        return setting("mediaUrl", null, LOCAL);
    }

    /**
     * The static host of the service logos: this + logo.
     */
    public static String getStaticUrl() {
        return setting("staticUrl", null, LOCAL);
    }

    /**
     * The payment guide pages the web view titles as such.
     */
    public static String getPaymentGuiUrl() {
        return setting("paymentGuiUrl", null, LOCAL + "vtpgui");
    }

    public static String getClientIdProduct() {
        return setting("etc.clientId", "product", "");
    }

    public static String getClientSecretProduct() {
        return setting("etc.clientSecret", "product", "");
    }

    public static String getClientIdUAT() {
        return setting("etc.clientId", "uat", "");
    }

    public static String getClientSecretUAT() {
        return setting("etc.clientSecret", "uat", "");
    }

    public static String getClientIdStaging() {
        return setting("etc.clientId", "staging", "");
    }

    public static String getClientSecretStaging() {
        return setting("etc.clientSecret", "staging", "");
    }

}
