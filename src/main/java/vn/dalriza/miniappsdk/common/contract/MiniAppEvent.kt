/*
 * Lists the named event kinds as plain enum constants with no values attached. Grouping comments
 * sort them into lifecycle, permission request and check, storage, UI, sharing, contacts,
 * app-opening and login actions. The identity of each event rests only on its constant name and
 * ordinal.
 */
package vn.dalriza.miniappsdk.common.contract

enum class MiniAppEvent {
    INIT,
    ENCRYPT_DATA,
    DECRYPT_DATA,
    DEVICE_CONFIG,
    OPEN_PHONE_CALL,
    EXIT,
    LOGIN_SUCCESS,
    CONTACTS,
    PAYMENT_REQUEST,
    PAYMENT_RESPONSE,
    EXCHANGE_KEY,
    EXPIRED_SESSION,
    EKYC_START,
    PAYMENT_START,
    PAYMENT_END,

    // Request Permission
    REQUEST_MULTIPLE_USER_DATA_PERMISSION,
    /**
     * Each REQUEST_ constant in this block has a matching CHECK_ constant, listed in the same
     * order in the next block.
     */
    REQUEST_RECORD_AUDIO_PERMISSION,
    REQUEST_PHONE_CALL_PERMISSION,
    REQUEST_CAMERA_PERMISSION,
    REQUEST_LOCATION_PERMISSION,
    REQUEST_VIDEOS_PERMISSION,
    REQUEST_AUDIO_PERMISSION,
    REQUEST_PHOTOS_PERMISSION,
    REQUEST_DOCUMENT_PERMISSION,
    REQUEST_PERMISSION_WITH_CODE,
    REQUEST_LOCAL_AUTHENTICATION_PERMISSION,

    // Check Permission
    CHECK_MULTIPLE_USER_DATA_PERMISSION,
    /**
     * Keep this order parallel to the REQUEST_ block above when adding a permission to either
     * list.
     */
    CHECK_RECORD_AUDIO_PERMISSION,
    CHECK_PHONE_CALL_PERMISSION,
    CHECK_CAMERA_PERMISSION,
    CHECK_LOCATION_PERMISSION,
    CHECK_VIDEOS_PERMISSION,
    CHECK_AUDIO_PERMISSION,
    CHECK_PHOTOS_PERMISSION,
    CHECK_DOCUMENT_PERMISSION,
    CHECK_PERMISSION_WITH_CODE,
    CHECK_LOCAL_AUTHENTICATION_PERMISSION,

    // Action Local Authentication
    EXECUTE_LOCAL_AUTHENTICATION,

    // Action Storage
    SAVE_STRING_VALUE,
    SAVE_BOOLEAN_VALUE,
    SAVE_INTEGER_VALUE,
    SAVE_LONG_VALUE,
    SAVE_FLOAT_VALUE,
    /**
     * The GET_ typed entries mirror the SAVE_ types, plus getters for multiple user data, location
     * and local authentication status.
     */
    GET_MULTIPLE_USER_DATA,
    GET_STRING_VALUE,
    GET_BOOLEAN_VALUE,
    GET_INTEGER_VALUE,
    GET_LONG_VALUE,
    GET_FLOAT_VALUE,
    GET_LOCATION,
    GET_LOCAL_AUTHENTICATION_STATUS,
    CLEAR_STORAGE,
    CLEAR_PERMISSION_CACHE,

    // Action Update UI
    SET_BACKGROUND_STATUS_BAR_COLOR,
    SET_NAVIGATION_BAR_COLOR,
    UPDATE_STATUS_BAR_APPEARANCE,
    UPDATE_NAVIGATION_BAR_APPEARANCE,

    // Action Share
    SHARE_TEXT_CONTENT,

    // Contacts
    REQUEST_CONTACTS_PERMISSION,
    /**
     * The contacts permission pair sits outside the general permission blocks above.
     */
    CHECK_CONTACTS_PERMISSION,
    GET_CONTACTS,

    // Action OpenApp
    APP_OPEN_WEBVIEW,
    APP_OPEN_STORE,

    // Action Request Permission
    REQUEST_PAYMENT_PERMISSION,
    REQUEST_LOGIN_PERMISSION,
    CHECK_PAYMENT_PERMISSION,
    CHECK_LOGIN_PERMISSION,

    // Action App
    EXECUTE_LOGIN,

    /**
     * These last five entries come after the app action comment but have no group comment.
     */
    OPEN_NAPAS,
    EVENT_TRACKING,
    OPEN_EXTERNAL_LINK,
    OPEN_MINI_APP,
    MINI_APP_TOKEN,
}
