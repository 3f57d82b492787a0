/*
 * Tracking: where an event comes from.
 */
package viettel.ekyc.nfc.tracking

enum class EventSrc {
    SYSTEM
}
