/*
 * Collects the string constants used as keys for passing mini-app data, configuration and
 * permission values between components. Writer and reader must use the same constant, because the
 * values mix spellings such as QR_CONTENT, mini_app_id and useSameReason.
 */
package vn.dalriza.miniappsdk.common.utils

object BundleKey {
    const val MINI_APP = "MiniApp"
    const val WEB_VIEW_CONFIG = "WebViewConfig"
    const val DISPLAY_TYPE = "DisplayType"
    const val USER_DATA_CONFIG = "UserDataConfig"
    const val QR_CONTENT = "QR_CONTENT"
    const val IS_FROM_DEFAULT_MINI_APP_ACTIVITY = "is_from_default_mini_app_activity"
    const val MINI_APP_ID = "mini_app_id"
    const val MINI_APP_KEY = "mini_app_key"
    const val MINI_APP_ICON = "mini_app_icon"
    const val MINI_APP_VERSION = "mini_app_version"
    const val MINI_APP_NAME = "mini_app_name"
    const val MINI_APP_MANIFEST = "mini_app_manifest"
    const val MINI_APP_CONFIG = "MiniAppConfig"
    const val TITLE = "title"
    const val REASON = "reason"
    const val USE_SAME_REASON = "useSameReason"
    const val PERMISSIONS = "permissions"
    const val PERMISSION = "permission"
}
