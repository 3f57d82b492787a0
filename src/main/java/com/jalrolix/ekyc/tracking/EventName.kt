/*
 * Holds the analytics event names for the selfie and ID card onboarding steps as compile-time
 * constants, so each use is inlined into the caller. The strings follow one pattern: flow, then
 * view or popup, then screen, then who acts (app, user or system), then what happened.
 */
package com.jalrolix.ekyc.tracking

object EventName {

    /**
     * The intro popup shown before selfie capture, and its start button.
     */
    const val FACE_GUIDE_SHOW = "Onboarding_eKYCselfie_popup_intro_app_view_intro"
    const val FACE_GUIDE_CLICK_START = "Onboarding_eKYCselfie_popup_intro_user_button_start"

    const val FACE_CAPTURE_SHOW = "Onboarding_eKYCselfie_view_selfie_app_view_selfie"
    const val FACE_CAPTURE_GUIDE_POPUP_SHOW = "Onboarding_eKYCselfie_popup_rules_app_popup_list"
    /**
     * The rules popup opened from the selfie screen, and the user's confirmation of it.
     */
    const val FACE_CAPTURE_GUIDE_POPUP_CLICK_CONFIRM =
        "Onboarding_eKYCselfie_popup_rules_user_button_confirm"
    const val FACE_CAPTURE_SHOW_WARNING =
        "Onboarding_eKYCselfie_view_selfie_basic_warning"
    const val FACE_CAPTURE_RECORD_RESULT_WARNING =
        "Onboarding_eKYCselfie_view_selfie_advanced_warning"
    const val FACE_CAPTURE_RECORD_RESULT = "Onboarding_eKYCselfie_view_selfie_system_log_info"

    /**
     * These three constants are named by their own string values, unlike the rest, and record the
     * user's choice after a selfie is taken.
     */
    const val Onboarding_eKYCselfie_view_selfie_user_button_takeagain =
        "Onboarding_eKYCselfie_view_selfie_user_button_takeagain"
    const val Onboarding_eKYCselfie_view_selfie_user_button_use =
        "Onboarding_eKYCselfie_view_selfie_user_button_use"
    const val Onboarding_eKYCselfie_view_selfie_user_button_exit =
        "Onboarding_eKYCselfie_view_selfie_user_button_exit"

    /**
     * From here on, the events belong to the ID card capture flow rather than the selfie flow.
     */
    const val CARD_CAPTURE_SHOW = "Onboarding_eKYCidcard_view_idcard_app_view_takephoto"
    const val CARD_CAPTURE_SHOW_WARNING =
        "Onboarding_eKYCidcard_view_idcard_app_view_warning"
    const val CARD_CAPTURE_GUIDE_HC_POPUP_SHOW =
        "Onboarding_eKYCidcard_popup_rules_app_popup_rules"
    const val CARD_CAPTURE_GUIDE_HC_POPUP_CLICK_UNDERSTAND =
        "Onboarding_eKYCidcard_popup_rules_user_button_confirm"

    const val CARD_CAPTURE_MRZ_TIMEOUT =
        "Onboarding_eKYCidcard_view_idcard_app_view_mrz_timeout"
    /**
     * CARD_CAPTURE_MRZ_PROCESS and CARD_CAPTURE_MRZ_SUCCESS hold the same string, so anything that
     * receives only the name cannot tell these two events apart.
     */
    const val CARD_CAPTURE_MRZ_PROCESS = "Onboarding_eKYCidcard_mrz_result"
    const val CARD_CAPTURE_MRZ_SUCCESS = "Onboarding_eKYCidcard_mrz_result"

    const val CARD_CAPTURE_SWITCH_AUTO_CAPTURE =
        "Onboarding_eKYCidcard_view_idcard_user_button_auto"

    /**
     * The popup that previews the captured card photo, and its confirm, retake and back buttons.
     */
    const val CARD_PREVIEW_SHOW = "Onboarding_eKYCidcard_popup_photoofidcard_app_popup_confirm"
    const val CARD_PREVIEW_CLICK_BUTTON_CONFIRM =
        "Onboarding_eKYCidcard_popup_photoofidcard_user_button_confirm"
    const val CARD_PREVIEW_CLICK_BUTTON_TAKE_AGAIN =
        "Onboarding_eKYCidcard_popup_photoofidcard_user_button_takeagain"
    const val CARD_PREVIEW_CLICK_BUTTON_BACK =
        "Onboarding_eKYCidcard_popup_photoofidcard_user_button_back"
}
