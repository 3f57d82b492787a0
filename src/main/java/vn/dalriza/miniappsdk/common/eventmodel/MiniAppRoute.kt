/*
 * Wraps a single screen name that identifies a mini-app route.
 */
package vn.dalriza.miniappsdk.common.eventmodel

data class MiniAppRoute(
    val screenName: String
) {

}
