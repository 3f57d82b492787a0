/*
 * Action names that mini app messages can carry: permission requests and checks, typed storage
 * reads and writes, system bar styling, sharing, contacts, external navigation, and login and
 * payment. Each action string is identical to its constant name, so matching by name or by action
 * gives the same entry.
 */
package vn.dalriza.miniappsdk.common.core

/**
 * Enumeration of action types for miniapp communication.
 *
 * @property action The string representation of the action type
 */
enum class MiniAppActionType(val action: String) {
    /**
     * Permission requests, one per permission kind plus a generic code-based variant.
     */
    REQUEST_MULTIPLE_USER_DATA_PERMISSION("REQUEST_MULTIPLE_USER_DATA_PERMISSION"),
    REQUEST_RECORD_AUDIO_PERMISSION("REQUEST_RECORD_AUDIO_PERMISSION"),
    REQUEST_PHONE_CALL_PERMISSION("REQUEST_PHONE_CALL_PERMISSION"),
    REQUEST_CAMERA_PERMISSION("REQUEST_CAMERA_PERMISSION"),
    REQUEST_LOCATION_PERMISSION("REQUEST_LOCATION_PERMISSION"),
    REQUEST_VIDEOS_PERMISSION("REQUEST_VIDEOS_PERMISSION"),
    REQUEST_AUDIO_PERMISSION("REQUEST_AUDIO_PERMISSION"),
    REQUEST_PHOTOS_PERMISSION("REQUEST_PHOTOS_PERMISSION"),
    REQUEST_DOCUMENT_PERMISSION("REQUEST_DOCUMENT_PERMISSION"),
    REQUEST_PERMISSION_WITH_CODE("REQUEST_PERMISSION_WITH_CODE"),
    REQUEST_LOCAL_AUTHENTICATION_PERMISSION("REQUEST_LOCAL_AUTHENTICATION_PERMISSION"),

    /**
     * Permission checks, matching the request group above entry for entry.
     */
    CHECK_MULTIPLE_USER_DATA_PERMISSION("CHECK_MULTIPLE_USER_DATA_PERMISSION"),
    CHECK_RECORD_AUDIO_PERMISSION("CHECK_RECORD_AUDIO_PERMISSION"),
    CHECK_PHONE_CALL_PERMISSION("CHECK_PHONE_CALL_PERMISSION"),
    CHECK_CAMERA_PERMISSION("CHECK_CAMERA_PERMISSION"),
    CHECK_LOCATION_PERMISSION("CHECK_LOCATION_PERMISSION"),
    CHECK_VIDEOS_PERMISSION("CHECK_VIDEOS_PERMISSION"),
    CHECK_AUDIO_PERMISSION("CHECK_AUDIO_PERMISSION"),
    CHECK_PHOTOS_PERMISSION("CHECK_PHOTOS_PERMISSION"),
    CHECK_DOCUMENT_PERMISSION("CHECK_DOCUMENT_PERMISSION"),
    CHECK_PERMISSION_WITH_CODE("CHECK_PERMISSION_WITH_CODE"),
    CHECK_LOCAL_AUTHENTICATION_PERMISSION("CHECK_LOCAL_AUTHENTICATION_PERMISSION"),

    /**
     * Runs local authentication, separate from requesting or checking its permission.
     */
    EXECUTE_LOCAL_AUTHENTICATION("EXECUTE_LOCAL_AUTHENTICATION"),

    /**
     * Typed save actions whose five types match the GET_*_VALUE reads below.
     */
    SAVE_STRING_VALUE("SAVE_STRING_VALUE"),
    SAVE_BOOLEAN_VALUE("SAVE_BOOLEAN_VALUE"),
    SAVE_INTEGER_VALUE("SAVE_INTEGER_VALUE"),
    SAVE_LONG_VALUE("SAVE_LONG_VALUE"),
    SAVE_FLOAT_VALUE("SAVE_FLOAT_VALUE"),

    /**
     * Reads: the typed values from the save group, plus multiple user data, location and local
     * authentication status.
     */
    GET_MULTIPLE_USER_DATA("GET_MULTIPLE_USER_DATA"),
    GET_STRING_VALUE("GET_STRING_VALUE"),
    GET_BOOLEAN_VALUE("GET_BOOLEAN_VALUE"),
    GET_INTEGER_VALUE("GET_INTEGER_VALUE"),
    GET_LONG_VALUE("GET_LONG_VALUE"),
    GET_FLOAT_VALUE("GET_FLOAT_VALUE"),
    GET_LOCATION("GET_LOCATION"),
    GET_LOCAL_AUTHENTICATION_STATUS("GET_LOCAL_AUTHENTICATION_STATUS"),

    /**
     * Clear actions, one for storage and one for the permission cache.
     */
    CLEAR_STORAGE("CLEAR_STORAGE"),
    CLEAR_PERMISSION_CACHE("CLEAR_PERMISSION_CACHE"),

    /**
     * Color setters for the status and navigation bars; appearance updates for the same bars
     * follow separately.
     */
    SET_BACKGROUND_STATUS_BAR_COLOR("SET_BACKGROUND_STATUS_BAR_COLOR"),
    SET_NAVIGATION_BAR_COLOR("SET_NAVIGATION_BAR_COLOR"),

    UPDATE_STATUS_BAR_APPEARANCE("UPDATE_STATUS_BAR_APPEARANCE"),
    UPDATE_NAVIGATION_BAR_APPEARANCE("UPDATE_NAVIGATION_BAR_APPEARANCE"),

    SHARE_TEXT_CONTENT("SHARE_TEXT_CONTENT"),

    /**
     * Contacts have their own request, check and read trio outside the permission groups above.
     */
    REQUEST_CONTACTS_PERMISSION("REQUEST_CONTACTS_PERMISSION"),
    CHECK_CONTACTS_PERMISSION("CHECK_CONTACTS_PERMISSION"),
    GET_CONTACTS("GET_CONTACTS"),

    /**
     * Opens a web view or a store from the app.
     */
    APP_OPEN_WEBVIEW("APP_OPEN_WEBVIEW"),
    APP_OPEN_STORE("APP_OPEN_STORE"),

    /**
     * Login and payment permissions and actions, followed by session expiry and NAPAS entries.
     */
    REQUEST_PAYMENT_PERMISSION("REQUEST_PAYMENT_PERMISSION"),
    REQUEST_LOGIN_PERMISSION("REQUEST_LOGIN_PERMISSION"),
    CHECK_PAYMENT_PERMISSION("CHECK_PAYMENT_PERMISSION"),
    CHECK_LOGIN_PERMISSION("CHECK_LOGIN_PERMISSION"),
    EXECUTE_LOGIN("EXECUTE_LOGIN"),
    PAYMENT_REQUEST("PAYMENT_REQUEST"),
    EXPIRED_SESSION("EXPIRED_SESSION"),
    OPEN_NAPAS("OPEN_NAPAS"),
}
