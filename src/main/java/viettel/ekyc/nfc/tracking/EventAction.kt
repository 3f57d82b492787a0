/*
 * Tracking: what an event does.
 */
package viettel.ekyc.nfc.tracking

enum class EventAction {
    RECORD
}
