/*
 * Lists the two actions a tracking event can carry.
 */
package vn.dalriza.miniappsdk.service.tracking.data

enum class EventAction {
    SHOW, RECORD
}
