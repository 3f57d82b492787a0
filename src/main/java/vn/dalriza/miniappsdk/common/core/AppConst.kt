/*
 * Gathers the SDK's fixed strings: injection names, a default browser user agent, keys and values
 * that describe the client platform and app, an asset folder prefix, and cache keys.
 */
package vn.dalriza.miniappsdk.common.core

/**
 * Const for SDK
 */
object AppConst {
    const val INJECT_NAME = "MiniAppSdk"
    /**
     * Imitates Chrome on an Android 10 phone.
     */
    const val DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.127 Mobile Safari/537.36"

    // For send to APP - ClientSource
    const val CLIENT_SOURCE_KEY = "clientSource"
    const val MINIAPP_SDK = "MINIAPP_SDK"
    const val CACHED_APP_CLOSED_EVENT_KEY = "cached_app_closed_event_key"

    const val TYPE_KEY = "type"
    /**
     * Upper case, unlike OS_VALUE, so the two platform keys carry differently cased values.
     */
    const val TYPE_VALUE = "ANDROID"

    const val OS_KEY = "os"
    const val OS_VALUE = "Android"

    const val APP_NAME_KEY = "appName"
    const val APP_VERSION_KEY = "appVersion"

    const val BUILD_NUMBER_KEY = "buildNumber"

    const val SDK_VERSION_KEY = "sdkVersion"

    // Asset path
    const val MINI_APP_ASSET_PATH = "miniapp/"

    // Key for cache
    const val LAST_LOGGED_IN_NUMBER_KEY = "last_logged_in_number_key"
    const val CACHED_EVENT_KEY = "cached_event_key"

    const val INJECT_NAME_TRACKING = "MiniAppSdkTracking"
    const val PAYMENT_GATEWAY_REDIRECT_CLOSE = "PAYMENT_GATEWAY_REDIRECT_CLOSE"
}
