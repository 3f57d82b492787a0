/*
 * Host app lifecycle and back-press events, where each value string is identical to its constant
 * name, so lookup by name or by value finds the same entry.
 */
package vn.dalriza.miniappsdk.common.core

/**
 * Enumeration of host application event types for miniapp communication.
 *
 * @property value The string representation of the event type
 */
enum class HostAppEventType(val value: String) {
    HOST_APP_ON_PAUSE("HOST_APP_ON_PAUSE"),
    HOST_APP_ON_RESUME("HOST_APP_ON_RESUME"),
    HOST_APP_ON_STOP("HOST_APP_ON_STOP"),
    HOST_APP_ON_START("HOST_APP_ON_START"),
    HOST_APP_ON_BACK_PRESSED("HOST_APP_ON_BACK_PRESSED")
}
