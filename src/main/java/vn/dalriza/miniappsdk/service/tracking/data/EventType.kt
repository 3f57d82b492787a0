/*
 * Lists the categories a tracking event can be tagged with, mostly UI elements.
 */
package vn.dalriza.miniappsdk.service.tracking.data

enum class EventType {
    VIEW, BANNER, BUTTON, POPUP, LOG, HIDDEN, ICON, TEXTBOX, HOME_ICON, LINK, SCROLLINGDOWN, IMAGE
}
