/*
 * Holds fixed event-name strings for the onboarding NFC flow, from the intro popup view through
 * start, reading and the ending states.
 */
package viettel.ekyc.nfc.tracking

internal object EventName {
    const val NFC_SHOW = "Onboarding_NFC_popup_intro_app_view_intro"
    const val NFC_START = "Onboarding_NFC_process_start"
    const val NFC_READING = "Onboarding_NFC_process_reading"
    const val NFC_CANCEL = "Onboarding_NFC_process_canceled"
    const val NFC_SUCCESS = "Onboarding_NFC_process_success"
    const val NFC_FAILED = "Onboarding_NFC_process_failed"
    const val NFC_TIMEOUT = "Onboarding_NFC_process_timeout"
    /**
     * Unlike NFC_TIMEOUT, this name has no process segment.
     */
    const val NFC_LOST_TIMEOUT = "Onboarding_NFC_lost_timeout"
}
