/*
 * Public contract with the same tracking call as EkycTracking; the value map defaults to null.
 */
package viettel.ekyc.nfc.tracking

interface NfcTracking {

    fun createEventAndTrack(
        objectName: String,
        eventSrc: EventSrc,
        objectType: ObjectType,
        action: EventAction,
        eventValue: Map<String, Any>? = null
    )
}
