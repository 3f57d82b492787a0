package com.jalrolix.ekyc.tracking

/** Receives the SDK's tracking events; the host sets one on ViettelEkycSDK.tracker. */
interface EkycTracking {
    fun createEventAndTrack(
        objectName: String,
        eventSrc: EventSrc,
        objectType: ObjectType,
        action: EventAction,
        eventValue: Map<String, Any>? = null
    )
}

enum class EventSrc { SYSTEM, USER }

enum class ObjectType { LOG, BUTTON, VIEW, POPUP }

enum class EventAction { RECORD, CLICK, VIEW }
