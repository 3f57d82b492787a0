/*
 * Says whether a mini app is hosted in a fragment or an activity.
 */
package vn.dalriza.miniappsdk.runtime

enum class DisplayType {
    FRAGMENT,
    ACTIVITY
}
