/*
 * Builds tracking events, gzips them and hands them to the repository, either at once or after
 * storing them as JSON. cacheEvent stores a pending event and, if none is stored yet, an
 * app-closed event. pushCachedEvent later sends both together and clears both keys, while
 * pushDurationEvent sends only the pending one and clears just the pending key. All events from one tracker share
 * one session id.
 */
package vn.dalriza.miniappsdk.service.tracking.domain

import android.content.Context
import com.google.gson.Gson
import java.util.Locale
import java.util.UUID
import vn.dalriza.miniappsdk.common.datastore.getString
import vn.dalriza.miniappsdk.common.datastore.putString
import vn.dalriza.miniappsdk.service.tracking.data.EventAction
import vn.dalriza.miniappsdk.service.tracking.data.EventSource
import vn.dalriza.miniappsdk.service.tracking.data.EventType
import vn.dalriza.miniappsdk.service.tracking.data.VDSEvent
import vn.dalriza.miniappsdk.service.tracking.data.VdsTrackingValue
import vn.dalriza.miniappsdk.service.tracking.repo.VdsTrackerRepository
import vn.dalriza.miniappsdk.util.ZipHelper

class VDSTracker(
    private val repository: VdsTrackerRepository,
    private val gson: Gson
) {

    /**
     * Made once per tracker, uppercased, and passed into every event it creates, whether sent or
     * cached.
     */
    private val deviceSessionId: String =
        UUID.randomUUID().toString().uppercase(Locale.ROOT)

    var shouldSendViewActionEvent: Boolean = false

    suspend fun pushEvent(
        eventName: String,
        eventSource: EventSource,
        eventType: EventType,
        eventValue: VdsTrackingValue,
        eventAction: EventAction,
        context: Context
    ) {
        val events = listOf(
            VDSEvent.createEvent(
                context = context,
                eventName = eventName,
                eventSource = eventSource,
                eventType = eventType,
                eventValue = gson.toJson(eventValue),
                eventAction = eventAction,
                deviceSessionId = deviceSessionId
            )
        )
        // Even a single event is wrapped in a list, since the repository takes one gzipped batch.
        repository.pushVdsEvent(ZipHelper.gzip(events))
    }

    suspend fun pushCachedEvent() {
        // Cached event
        val vdsEvent: VDSEvent = try {
            // If nothing stored parses to an event, the method returns without sending or clearing
            // anything.
            Gson().fromJson("cached_event_key".getString(""), VDSEvent::class.java)
        } catch (e: Exception) {
            println(e)
            null
        } ?: return

        // App closed event
        val vdsAppClosedEvent: VDSEvent = try {
            // Both stored events are required; without a cached app-closed event the pending event
            // is neither sent nor cleared.
            Gson().fromJson("cached_app_closed_event_key".getString(""), VDSEvent::class.java)
        } catch (e: Exception) {
            println(e)
            null
        } ?: return

        repository.pushVdsEvent(ZipHelper.gzip(listOf(vdsEvent, vdsAppClosedEvent)))
        // Both the cached event and the app closed event are cleared
        clearCacheEvent()
        "cached_app_closed_event_key".putString("")
    }

    suspend fun pushDurationEvent() {
        // Cached event
        val vdsEvent: VDSEvent = try {
            Gson().fromJson("cached_event_key".getString(""), VDSEvent::class.java)
        } catch (e: Exception) {
            println(e)
            null
        } ?: return

        repository.pushVdsEvent(ZipHelper.gzip(listOf(vdsEvent)))
        clearCacheEvent()
    }

    fun cacheEvent(
        eventName: String,
        eventSource: EventSource,
        eventType: EventType,
        eventValue: VdsTrackingValue,
        eventAction: EventAction,
        context: Context
    ) {
        VDSEvent.createEvent(
            context = context,
            eventName = eventName,
            eventSource = eventSource,
            eventType = eventType,
            eventValue = gson.toJson(eventValue),
            eventAction = eventAction,
            deviceSessionId = deviceSessionId
        ).apply {
            // Runs on the new event before it is serialized, so any change it makes to the event
            // is part of the stored JSON.
            mergeProperties(context)
            cacheAppClosedIfNeed(context, eventValue)
        }.let { gson.toJson(it) }
            .apply {
                // Overwrites any earlier pending event, so only the most recent one waits to be
                // sent.
                "cached_event_key".putString(this)
            }
    }

    private fun cacheAppClosedIfNeed(context: Context, eventValue: VdsTrackingValue) {
        val cacheAppClosedEvent: VDSEvent? = try {
            Gson().fromJson("cached_app_closed_event_key".getString(""), VDSEvent::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        // An app-closed event that is already cached is kept as is, so it carries the value from
        // the cacheEvent call that first stored it.
        if (cacheAppClosedEvent != null) return

        // Reuses the caller's value but fixes the name, source, type and action of the app-closed
        // event.
        VDSEvent.createEvent(
            context = context,
            eventName = "Booking__view_miniapp_app_log_closeapp",
            eventSource = EventSource.APP,
            eventType = EventType.LOG,
            eventValue = gson.toJson(eventValue),
            eventAction = EventAction.RECORD,
            deviceSessionId = deviceSessionId
        ).apply {
            "cached_app_closed_event_key".putString(gson.toJson(this))
        }
    }

    fun clearCacheEvent() {
        // Only the pending event's key is reset, so a later pushCachedEvent can still find the
        // app-closed event.
        "cached_event_key".putString("")
    }
}
