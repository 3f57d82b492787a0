/*
 * Lists tracking event identifiers as an enum with no properties, so each constant carries nothing
 * but its name.
 */
package vn.com.jalrolix.vds.ekycservice.util

/**
 * Renaming a constant changes its name and toString output, and inserting or reordering constants
 * shifts ordinals, so any value built from them changes too.
 */
enum class EventTracking {
    Epass_onboarding_view_info_webview_view_info,
    Epass_onboarding_view_info_user_button_continue,

    Epass_onboarding_popup_notsupported_nfc_webview_popup_info,
    Epass_onboarding_popup_notsupported_nfc_user_button_continue,
    Epass_onboarding_popup_notsupported_nfc_user_button_listdevice,

    Epass_onboarding_popup_nfc_webview_popup_info,
    Epass_onboarding_popup_nfc_user_button_continue,

    Epass_onboarding_view_photoofidcard_webview_view_info,
    Epass_onboarding_view_photoofidcard_user_button_continue,

    Epass_onboarding_view_tapchip_webview_view_info,
    Epass_onboarding_view_tapchip_user_button_continue,
    Epass_onboarding_view_tapchip_user_button_instruction,

    Epass_onboarding_waiting_tapchip_webview_popup_info,

    Epass_onboarding_processing_tapchip_webview_popup_processing,

    Epass_onboarding_result_tapchip_webview_popup_result,

    Epass_onboarding_info_portraitphoto_webview_view_info,
    Epass_onboarding_info_portraitphoto_user_button_continue,

    Epass_onboarding_popup_error_webview_popup_info,
    Epass_onboarding_popup_error_user_button_retry,
    Epass_onboarding_popup_error_user_button_close,

    /**
     * It is the last constant, so new constants added after it leave earlier ordinals unchanged.
     */
    Epass_ekyc_QR_miniapp
}
