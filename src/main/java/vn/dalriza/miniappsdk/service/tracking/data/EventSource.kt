/*
 * Lists where a tracking event can originate, from app to third party.
 */
package vn.dalriza.miniappsdk.service.tracking.data

enum class EventSource {
    APP, USER, SYSTEM, DEVICE, PARTY_3RD
}
