/*
 * Tracking: what kind of object an event is about.
 */
package viettel.ekyc.nfc.tracking

enum class ObjectType {
    LOG
}
