/*
 * Internal contract for tracking one event; the optional value map defaults to null.
 */
package viettel.ekyc.nfc.tracking

internal interface EkycTracking {

    fun createEventAndTrack(
        objectName: String,
        eventSrc: EventSrc,
        objectType: ObjectType,
        action: EventAction,
        eventValue: Map<String, Any>? = null
    )
}
