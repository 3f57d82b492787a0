/*
 * Event kinds; models pass a constant's name and one of the sender strings below to their Request
 * or Response base.
 */
package vn.dalriza.miniappsdk.model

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
    PAYMENT_END
}

const val MINIAPP_SDK = "MINIAPP_SDK"
const val MINIAPP_WEBVIEW = "MINIAPP_WEBVIEW"
